/*
 * Singleton composable lambda that draws TutorialContent with no arguments.
 */
package app.compose.content

import androidx.compose.runtime.Composable

object ComposablePreview : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TutorialContent()
    }
}
