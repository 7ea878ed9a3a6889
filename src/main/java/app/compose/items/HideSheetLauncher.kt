package app.compose.items

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetLauncher(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {
  operator fun invoke() {
    // hide suspends while the sheet animates, so it runs in the given scope and invoke returns at
    // once.
    scope.launch { sheetState.hide() }
  }
}
