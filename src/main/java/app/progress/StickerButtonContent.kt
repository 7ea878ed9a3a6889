/*
 * Keeps size, modifier and click handler, and renders ProgressStickerTutorial with them each time
 * it is invoked as a composable.
 */
package app.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StickerButtonContent(
    private val size: Float,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() = ProgressStickerTutorial(size, modifier, onClick)
}
