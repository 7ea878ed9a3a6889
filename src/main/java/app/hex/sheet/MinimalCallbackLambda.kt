/*
 * Captures a dismiss callback and renders the minimal sheet content with it.
 */
package app.hex.sheet

import androidx.compose.runtime.Composable

class MinimalCallbackLambda(val onDismiss: () -> Unit) {
    @Composable
    operator fun invoke() {
        MinimalSheetContent(onDismiss = onDismiss)
    }
}
