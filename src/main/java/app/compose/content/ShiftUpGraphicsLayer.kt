/*
 * Singleton graphics layer block that raises content by 1dp, converted to pixels with the layer's
 * density.
 */
package app.compose.content

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

object ShiftUpGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationY = -with(scope) { 1.dp.toPx() }
    }
}
