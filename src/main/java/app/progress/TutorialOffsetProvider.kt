/*
 * Offset lambda that turns the two shared float states into an IntOffset by rounding each axis.
 */
package app.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class TutorialOffsetProvider(
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>,
) : (Density) -> IntOffset {
    /**
     * Density is not used because the stored values are already pixels, read fresh on each call.
     */
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = offsetX.getStateFloat().roundToInt(),
            y = offsetY.getStateFloatValue().roundToInt()
        )
    }
}
