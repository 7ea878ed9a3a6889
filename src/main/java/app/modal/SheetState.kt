/*
 * Wraps the shared modal sheet state. When a callback is given, it watches currentValue in a
 * coroutine keyed to that state.
 */
package app.modal

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import app.compose.items.rememberModalSheetState
import kotlinx.coroutines.flow.drop

/** A modal sheet state that calls [onHidden], where given, each time the shown sheet is closed. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberSheetState(onHidden: (() -> Unit)?): ModalBottomSheetState {
    val state = rememberModalSheetState()
    if (onHidden != null) {
        LaunchedEffect(state) {
            // drop(1) skips the value snapshotFlow emits at start, so a sheet that begins Hidden
            // does not fire onHidden. Only later changes to Hidden fire it.
            snapshotFlow { state.currentValue }.drop(1).collect {
                if (it == ModalBottomSheetValue.Hidden) onHidden()
            }
        }
    }
    return state
}
