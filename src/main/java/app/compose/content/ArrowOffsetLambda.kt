/*
 * Computes a Dp offset on each call. When isHidden() is true it returns 6dp minus half of bSize,
 * so bSize 40dp gives -14dp; otherwise it returns size minus gap as dp.
 */
package app.compose.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ArrowOffsetLambda(
    private val isHidden: () -> Boolean,
    private val size: Float,
    private val gap: Float,
    private val bSize: MutableState<Dp>
) : () -> Dp {
    override fun invoke(): Dp {
        return if (isHidden()) {
            val interGap = (-bSize.value) / 2
            6.dp + interGap
        } else {
            (size - gap).dp
        }
    }
}
