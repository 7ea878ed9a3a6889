/*
 * Composable holder whose invocation renders ProgressStickerTutorialLayout with no arguments.
 */
package app.progress

import androidx.compose.runtime.Composable

class TutorialChangedFlagsRef {
    @Composable
    operator fun invoke() = ProgressStickerTutorialLayout()
}
