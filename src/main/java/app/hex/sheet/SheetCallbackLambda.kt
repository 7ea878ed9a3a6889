/*
 * Captures a dismiss callback and renders the full sheet content with it.
 */
package app.hex.sheet

import androidx.compose.runtime.Composable

class SheetCallbackLambda(val onDismiss: () -> Unit) {
    @Composable
    operator fun invoke() {
        SheetContent(onDismiss = onDismiss)
    }
}
