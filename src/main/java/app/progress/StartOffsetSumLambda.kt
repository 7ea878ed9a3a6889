/*
 * Returns first minus second plus third as Dp, so 5, 1 and 3 give 7.dp.
 */
package app.progress

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class StartOffsetSumLambda(val first:Float,val second:Float,val third:Float) : Function0<Dp>{override fun invoke(): Dp = (first - second + third).dp}
