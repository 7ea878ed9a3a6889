/*
 * Adapts a plain callback to a suspending function and calls it once per invocation.
 */
package app.hex.sheet

class SuspendConversionReference(val receiver: () -> Unit) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver()
    }
}
