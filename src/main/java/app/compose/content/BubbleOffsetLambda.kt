/*
 * Computes a Dp offset on each call, reading bSize fresh each time. With size 50, gap 10, confX 4
 * and bSize 40dp, it gives 10dp when isHidden() is true and 44dp otherwise.
 */
package app.compose.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class BubbleOffsetLambda(
    private val isHidden: () -> Boolean,
    private val size: Float,
    private val gap: Float,
    private val confX: Float,
    private val bSize: MutableState<Dp>
) : () -> Dp {
    override fun invoke(): Dp {
        return if (isHidden()) {
            (size - gap - confX).dp - bSize.value / 2 - 6.dp
        } else {
            (size - gap + confX).dp
        }
    }
}
