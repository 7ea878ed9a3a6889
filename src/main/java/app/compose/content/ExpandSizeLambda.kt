/*
 * Sets the size state to twice the given size plus 2dp; for example, 10dp becomes 22dp.
 */
package app.compose.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ExpandSizeLambda(private val sizeState: MutableState<Dp>) : (Dp) -> Unit {
    override fun invoke(currentSize: Dp) {
        sizeState.value = 2f.dp + currentSize * 2f
    }
}
