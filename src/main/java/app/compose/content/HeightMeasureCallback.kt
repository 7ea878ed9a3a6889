/*
 * Layout callback that stores the measured height in dp, then reports that height plus a fixed
 * extra offset to the listener.
 */
package app.compose.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class HeightMeasureCallback(
    private val density: Density,
    private val onHeightChanged: (Dp) -> Unit,
    private val extraOffset: Float,
    private val heightState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        // Converts the pixel height with the density: for example, 300px at density 3 gives 100dp,
        // and extraOffset 8 then reports 108dp.
        heightState.value = with(density) {
            coords.size.height.toDp()
        }
        onHeightChanged(heightState.value + extraOffset.dp)
    }
}
