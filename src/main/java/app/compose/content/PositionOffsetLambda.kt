/*
 * Offset block that reads the X and Y float states on each call and rounds each to the nearest
 * whole pixel; for example, 12.6 and -3.4 give (13, -3).
 */
package app.compose.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class PositionOffsetLambda(
    private val xState: MutableState<Float>,
    private val yState: MutableState<Float>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(xState.value.roundToInt(), yState.value.roundToInt())
    }
}
