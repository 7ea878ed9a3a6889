/*
 * Function object that forwards each call to the wrapped dismiss callback.
 */
package app.hex.sheet

class OnboardingCallbackLambda(private val onDismiss: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss.invoke()
    }
}
