/*
 * Coroutine body that replaces the shared interaction state with a ButtonInteractionState built
 * from the captured pressed and enabled flags.
 */
package app.install.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SetInteractionStateLambda(
    private val pressed: Boolean,
    private val enabled: Boolean,
    private val state: MutableState<ButtonInteractionState>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = ButtonInteractionState(pressed, enabled)
    }
}
