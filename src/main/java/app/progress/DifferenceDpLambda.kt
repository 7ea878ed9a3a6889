/*
 * Returns the Dp value of first minus second each time it is invoked.
 */
package app.progress

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class DifferenceDpLambda(val first:Float,val second:Float) : Function0<Dp>{override fun invoke(): Dp = (first - second).dp}
