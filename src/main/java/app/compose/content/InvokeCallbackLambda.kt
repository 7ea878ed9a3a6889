/*
 * Wraps an action, so invoking this lambda just calls that action.
 */
package app.compose.content

class InvokeCallbackLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
