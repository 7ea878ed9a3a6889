/*
 * Sheet content that chooses the minimal or full launch layout from SheetMode for the given
 * context.
 */
package app.sheet

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import config.SheetMode

class BottomSheetContent(
    private val context: Context,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope, hide: () -> Unit) {
        // remember keyed on onDismiss keeps the same wrapper lambda across recompositions until
        // onDismiss itself changes.
        if (SheetMode.isMinimal(context)) LaunchBottomSheetMinimalLayout(remember(onDismiss) { { onDismiss() } })
        else LaunchBottomSheetLayout(remember(onDismiss) { { onDismiss() } })
    }
}
