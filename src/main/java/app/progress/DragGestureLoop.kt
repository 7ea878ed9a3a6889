package app.progress

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/**
 * Suspends until the pointer scope is cancelled. Only onDrag is set: each move is clamped to the
 * bounds and reported through onOffset.
 */
suspend fun PointerInputScope.DragGestureLoop(minX:() -> Dp, maxX:() -> Dp, minY:() -> Dp, maxY:() -> Dp, onOffset:(IntOffset) -> Unit, offsetX: MutableState<Float>, offsetY: MutableState<Float>){detectDragGestures(onDrag = DragOffsetHandler(this,minX,maxX,minY,maxY,onOffset,offsetX,offsetY))}
