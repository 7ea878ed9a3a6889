/*
 * Holds sticker card width, height, corner radius, elevation, selection flag and modifier, and
 * passes them in that order to StickerImage when invoked as a composable lambda.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ConfigurableCardContent(
    private val width: Float,
    private val height: Float,
    private val cornerRadius: Float,
    private val elevation: Float,
    private val selected: Boolean,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StickerImage(width, height, cornerRadius, elevation, selected, modifier)
    }
}
