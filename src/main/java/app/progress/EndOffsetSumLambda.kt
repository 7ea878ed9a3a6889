/*
 * Returns first minus second plus third as Dp, so 10, 4 and 2 give 8.dp.
 */
package app.progress

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class EndOffsetSumLambda(val first:Float,val second:Float,val third:Float) : Function0<Dp>{override fun invoke(): Dp = (first - second + third).dp}
