/*
 * Handles pointer input for a button through tap detection, with both callbacks gated on the
 * shared interaction state being pressed and enabled. On a gated press it calls the press
 * callback, waits for the pointer to lift, then calls the release callback.
 */
package app.install.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TapGestureLambda(
    private val onPress: (() -> Unit)?,
    private val onRelease: (() -> Unit)?,
    private val state: MutableState<ButtonInteractionState>,
    private val scope: CoroutineScope,
    private val onTap: suspend () -> Unit,
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTapGestures(
            onPress = {
                if (state.value.pressed && state.value.enabled) {
                    onPress?.invoke()
                    // Suspends until the pointer lifts or the gesture is cancelled, and onRelease
                    // runs in both cases.
                    tryAwaitRelease()
                    onRelease?.invoke()
                }
            },
            onTap = {
                if (state.value.pressed && state.value.enabled) {
                    // Launched because detectTapGestures' onTap callback cannot suspend.
                    scope.launch {
                        onTap()
                    }
                }
            },
        )
    }
}
