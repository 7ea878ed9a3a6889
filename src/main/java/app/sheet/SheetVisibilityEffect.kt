/*
 * Suspend effect that logs a bottom-sheet-shown event when the sheet is visible at the moment of
 * the call.
 */
package app.sheet

import events.EventLogger
import events.Events
import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SheetVisibilityEffect(
    private val sheetState: ModalBottomSheetState,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Checks visibility once per call, so a hidden sheet logs nothing and a later show needs
        // another call.
        if (sheetState.isVisible) {
            EventLogger(context).log(Events.bottomSheetShown())
        }
    }
}
