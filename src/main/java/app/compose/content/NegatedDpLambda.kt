/*
 * Returns size negated as a Dp on each call, so 8f gives -8dp.
 */
package app.compose.content

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class NegatedDpLambda(
    private val size: Float
) : () -> Dp {
    override fun invoke(): Dp {
        return (-size).dp
    }
}
