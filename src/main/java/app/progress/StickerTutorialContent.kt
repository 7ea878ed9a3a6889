/*
 * Keeps a title, position, size, enabled flag and modifier, and renders ProgressStickerLogo with
 * exactly those values each time it is invoked as a composable.
 */
package app.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StickerTutorialContent(
    private val title: String,
    private val x: Float,
    private val y: Float,
    private val width: Float,
    private val height: Float,
    private val enabled: Boolean,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() = ProgressStickerLogo(title, x, y, width, height, enabled, modifier)
}
