/*
 * Singleton content for an AnimatedVisibility scope that renders ProgressStickerTutorialLayout.
 */
package app.progress

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object TutorialVisibilityContent {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() = ProgressStickerTutorialLayout()
}
