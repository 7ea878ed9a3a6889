/*
 * Singleton content lambda for an AnimatedVisibility block; it ignores the scope it receives and
 * always draws TutorialContent.
 */
package app.compose.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object AnimatedVisibilityContent : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        TutorialContent()
    }
}
