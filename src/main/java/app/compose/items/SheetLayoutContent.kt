/*
 * Wraps bottom sheet content so it can close its own sheet through the callback it receives.
 */
package app.compose.items

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetLayoutContent(
  private val content: @Composable (onHide: () -> Unit) -> Unit,
  private val scope: CoroutineScope,
  private val sheetState: ModalBottomSheetState
) {
  // Hands the content a callback that hides the bottom sheet.
  @Composable
  operator fun ColumnScope.invoke() {
    content {
      // Launched in the held scope because hide suspends and the callback may be called from a
      // click handler outside any coroutine.
      scope.launch { sheetState.hide() }
    }
  }
}
