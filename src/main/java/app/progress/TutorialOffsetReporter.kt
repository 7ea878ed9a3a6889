/*
 * Layout callback that, on each call, reports the current shared offset rounded to whole pixels
 * through onOffset.
 */
package app.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class TutorialOffsetReporter(
    private val onOffset: (IntOffset) -> Unit,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    /**
     * The coordinates are not read; only the two float states decide the reported offset, so 7.4
     * and 3.6 report (7, 4).
     */
    override fun invoke(it: LayoutCoordinates) {
        onOffset(
            IntOffset(
                x = offsetX.getStateFloat().roundToInt(),
                y = offsetY.getStateFloatValue().roundToInt()
            )
        )
    }
}
