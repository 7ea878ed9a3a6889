/*
 * Suspend callable that passes its stored receiver lambda to invokeEarnAction.
 */
package app.sheet

class BottomSheetSuspendRef(private val receiver: () -> Unit) {
    suspend operator fun invoke() = invokeEarnAction(receiver)
}
