/*
 * Drag callback that adds each drag delta to two shared float states, clamps each axis to dp
 * limits converted to pixels, and reports the rounded position through onOffset.
 */
package app.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class DragOffsetHandler(
    private val scope: PointerInputScope,
    private val minX: () -> Dp,
    private val maxX: () -> Dp,
    private val minY: () -> Dp,
    private val maxY: () -> Dp,
    private val onOffset: (IntOffset) -> Unit,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset
    ) {
        // Consumes the change so other pointer handlers do not also act on this drag event.
        change.consume()

        // The limit lambdas are read on every event, so changed bounds apply at once; coerceIn
        // throws if the minimum exceeds the maximum. Example: 10px plus a 30px drag with a 32px
        // maximum stores 32.
        offsetX.setStateFloat(
            (offsetX.getStateFloat() + dragAmount.x).coerceIn(
                minimumValue = with(scope) { minX().toPx() },
                maximumValue = with(scope) { maxX().toPx() }
            )
        )

        offsetY.setStateFloatValue(
            (offsetY.getStateFloatValue() + dragAmount.y).coerceIn(
                minimumValue = with(scope) { minY().toPx() },
                maximumValue = with(scope) { maxY().toPx() }
            )
        )

        // Rounds the clamped values read back from state, so 12.5px becomes 13.
        onOffset(
            IntOffset(
            x = offsetX.getStateFloat().roundToInt(),
            y = offsetY.getStateFloatValue().roundToInt()
        ))
    }
}
