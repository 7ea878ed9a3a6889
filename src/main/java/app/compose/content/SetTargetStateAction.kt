/*
 * Suspending action that, when invoked, sets the stored visible flag as the given
 * MutableTransitionState's target.
 */
package app.compose.content

import androidx.compose.animation.core.MutableTransitionState

internal class SetTargetStateAction(
    private val state: MutableTransitionState<Boolean>,
    private val visible: Boolean
) {
    suspend operator fun invoke() {
        state.targetState = visible
    }
}
