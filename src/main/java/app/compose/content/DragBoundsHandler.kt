/*
 * Handles each drag event by consuming the pointer change and adding the drag delta to stored X
 * and Y offsets, clamping each axis separately to pixel bounds.
 */
package app.compose.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlin.ranges.coerceIn

class DragBoundsHandler(
    private val scope: PointerInputScope,
    private val minXProvider: () -> Dp,
    private val maxXProvider: () -> Dp,
    private val minYProvider: () -> Dp,
    private val maxYProvider: () -> Dp,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>
) : (androidx.compose.ui.input.pointer.PointerInputChange, Offset) -> Unit {
    override fun invoke(change: androidx.compose.ui.input.pointer.PointerInputChange, dragAmount: Offset) {
        // Marks the change as consumed, so other pointer handlers can see that this event is
        // already handled.
        change.consume()

        // Bounds are read from the providers on every event and converted from dp to px with the
        // scope's density, so new bounds apply from the next event. For example, offset 90px plus
        // a 20px drag with a 100px max gives 100px. Each min must not exceed its max, or coerceIn
        // throws.
        offsetXState.value = (offsetXState.value + dragAmount.x).coerceIn(
            with(scope) { minXProvider().toPx() },
            with(scope) { maxXProvider().toPx() }
        )
        offsetYState.value = (offsetYState.value + dragAmount.y).coerceIn(
            with(scope) { minYProvider().toPx() },
            with(scope) { maxYProvider().toPx() }
        )
    }
}
