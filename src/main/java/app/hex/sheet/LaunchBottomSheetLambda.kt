/*
 * Holds a bottom sheet state and a dismiss callback, and hands both unchanged to the modal sheet
 * host whenever it is composed.
 */
package app.hex.sheet

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

class LaunchBottomSheetLambda(
    private val sheetState: ModalBottomSheetState,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ModalSheetHost(sheetState = sheetState, onDismiss = onDismiss)
    }
}
