/*
 * Returns the stored float negated as Dp, so 6f gives -6.dp.
 */
package app.progress

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class NegatedDpLambda(val value:Float) : Function0<Dp>{override fun invoke(): Dp = -value.dp}
