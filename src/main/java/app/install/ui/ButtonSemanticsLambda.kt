/*
 * Gives a button its accessibility semantics: the Button role, a click action that launches the
 * suspend handler in the given scope, and a disabled mark when not enabled.
 */
package app.install.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ButtonSemanticsLambda(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val onClick: suspend () -> Unit,
) : SemanticsPropertyReceiver.() -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        with(receiver) {
            role = Role.Button
            onClick {
                scope.launch {
                    this@ButtonSemanticsLambda.onClick()
                }
                // Reports the click as handled at once, before the launched handler finishes.
                true
            }
            // The click action stays registered even when disabled.
            if (!enabled) disabled()
        }
    }
}
