/*
 * Negates the Int value, then divides by four, truncating: 10 gives -2.
 */
package app.compose.content

internal object NegativeQuarterLambda : (Number) -> (Int) {
    override fun invoke(length: Number): Int {
        return -length.toInt() / 4
    }
}
