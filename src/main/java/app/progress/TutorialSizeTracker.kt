/*
 * Layout callback that stores the measured height of the laid-out element in a dp state.
 */
package app.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class TutorialSizeTracker(
    private val density: Density,
    private val heightDp: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Converts pixel height with the given density, so 300px at density 2 stores 150dp.
        heightDp.value = with(density) { coordinates.size.height.toDp() }
    }
}
