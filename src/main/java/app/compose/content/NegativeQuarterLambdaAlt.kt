/*
 * Same as the other quarter lambda: negates, then divides by four, so 10 gives -2.
 */
package app.compose.content

internal object NegativeQuarterLambdaAlt : (Number) -> (Int) {
    override fun invoke(length: Number): Int {
        return -length.toInt() / 4
    }
}
