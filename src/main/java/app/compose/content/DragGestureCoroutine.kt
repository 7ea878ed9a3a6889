/*
 * Suspends while detectDragGestures runs in this pointer input scope. Each drag event goes to a
 * DragBoundsHandler, which moves the X and Y offset states within the bounds from the four
 * providers.
 */
package app.compose.content

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

suspend fun PointerInputScope.DragGestureCoroutine(
    minXProvider: () -> Dp,
    maxXProvider: () -> Dp,
    minYProvider: () -> Dp,
    maxYProvider: () -> Dp,
    offsetXState: MutableState<Float>,
    offsetYState: MutableState<Float>
) {
    // Captures the receiver so the handler can convert the Dp bounds to pixels with this scope's
    // density.
    val scope = this
    detectDragGestures(
        onDrag = DragBoundsHandler(
            scope,
            minXProvider,
            maxXProvider,
            minYProvider,
            maxYProvider,
            offsetXState,
            offsetYState
        )
    )
}
