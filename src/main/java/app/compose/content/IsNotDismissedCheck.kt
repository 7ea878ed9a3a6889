/*
 * Returns false only when the offset state exactly equals the negative threshold in dp, for
 * example -80dp for a threshold of 80.
 */
package app.compose.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class IsNotDismissedCheck(private val threshold: Float, private val offsetState: MutableState<Dp>) : () -> Boolean {
    override fun invoke(): Boolean {
        return offsetState.value != (-threshold).dp
    }
}
