/*
 * Suspend callable that passes its stored receiver lambda to invokeMinimalEarnAction.
 */
package app.sheet

class MinimalBottomSheetSuspendRef(private val receiver: () -> Unit) {
    suspend operator fun invoke() = invokeMinimalEarnAction(receiver)
}
