/*
 * Graphics-layer block that moves content up and right by one dp offset; 4dp at density 2 gives
 * translationY -8px and translationX 8px.
 */
package app.progress

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

class GraphicsOffsetScope(
    private val offset: Dp
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.run {
            translationY = -offset.toPx()
            translationX = offset.toPx()
        }
    }
}
