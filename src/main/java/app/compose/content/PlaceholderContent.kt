/*
 * Composable lambda that draws TutorialContent; every instance behaves the same.
 */
package app.compose.content

import androidx.compose.runtime.Composable

class PlaceholderContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TutorialContent()
    }
}
