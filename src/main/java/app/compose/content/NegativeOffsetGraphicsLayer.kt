/*
 * Graphics layer block that moves content up by the given offset, converting dp to pixels with the
 * layer's density.
 */
package app.compose.content

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

class NegativeOffsetGraphicsLayer(
    private val offset: Dp
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationY = -with(scope) { offset.toPx() }
    }
}
