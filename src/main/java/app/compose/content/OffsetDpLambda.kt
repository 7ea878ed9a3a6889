/*
 * Returns base minus subtracted plus added; for example, 100dp - 20dp + 8dp gives 88dp.
 */
package app.compose.content

import androidx.compose.ui.unit.Dp

class OffsetDpLambda(
    private val base: Dp,
    private val subtracted: Dp,
    private val added: Dp
) : () -> Dp {
    override fun invoke(): Dp {
        return base - subtracted + added
    }
}
