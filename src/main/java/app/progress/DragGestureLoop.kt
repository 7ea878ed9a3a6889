package app.progress

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

/**
 * Suspends until the pointer scope is cancelled. Only onDrag is set, so the start, end and cancel
 * callbacks reach the handler alone.
 */
suspend fun PointerInputScope.DragGestureLoop(onDragStart:() -> Unit, onDragMove:() -> Unit, onDragEnd:() -> Unit, onDragCancel:() -> Unit, onDragDelta:(Offset) -> Unit, offsetState: MutableState<Dp>, progressState: MutableState<Dp>){detectDragGestures(onDrag = DragOffsetHandler(this,onDragStart,onDragMove,onDragEnd,onDragCancel,onDragDelta,offsetState,progressState))}
