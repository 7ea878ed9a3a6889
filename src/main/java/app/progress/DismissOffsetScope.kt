/*
 * Graphics-layer block that lifts content by one dp, converted to pixels with the layer's own
 * density.
 */
package app.progress

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

object DismissOffsetScope : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.apply {
            translationY = -1.dp.toPx()
        }
    }
}
