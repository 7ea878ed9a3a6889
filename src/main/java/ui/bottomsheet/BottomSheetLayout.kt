/*
 * Wraps ModalSheetLayout so that the sheet's content lambda receives onAccept as its argument and
 * can wire its own accept control.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.compose.items.ModalSheetLayout

/** A modal bottom sheet whose content is handed the accept action. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetLayout(
    state: ModalBottomSheetState,
    onAccept: () -> Unit,
    content: @Composable ColumnScope.(onAccept: () -> Unit) -> Unit,
) {
    // The state passes through unchanged, so showing and hiding stay with whoever holds it.
    ModalSheetLayout(state) { content(onAccept) }
}
