package app.milestone

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Stores the measured height of the laid-out content in dp.
class HeightMeasureLambda(val density: Density, val heightState: MutableState<Dp?>) :
    Function1<LayoutCoordinates, Unit> {
    /**
     * Called by the layout after each placement, so the state follows resizes.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        // Pixels become dp via the given density, e.g. 300 px at density 2 is 150 dp.
        heightState.value = with(density) { coordinates.size.height.toDp() }
    }
}
