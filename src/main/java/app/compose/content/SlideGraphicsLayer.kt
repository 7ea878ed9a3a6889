/*
 * Graphics layer block that sets the vertical offset by linear interpolation from startOffset to
 * endOffset by progress, and shifts content 4dp left when reversed.
 */
package app.compose.content

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SlideGraphicsLayer(
    private val startOffset: Dp,
    private val endOffset: Dp,
    private val progress: Float,
    private val reversed: Boolean
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // Example: start 0dp, end 40dp and progress 0.25 give 10dp. Progress outside 0..1 is not
        // clamped.
        val yOffset = (endOffset - startOffset) * progress + startOffset
        scope.translationY = with(scope) { yOffset.toPx() }
        scope.translationX = if (reversed) -with(scope) { 4.dp.toPx() } else 0f
    }
}
