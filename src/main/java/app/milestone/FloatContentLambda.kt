/*
 * Captures a float size and renders the app icon at that size.
 */
package app.milestone

import androidx.compose.runtime.Composable

class FloatContentLambda(private val size: Float) {
    @Composable
    operator fun invoke() {
        AppIcon(size = size)
    }
}
