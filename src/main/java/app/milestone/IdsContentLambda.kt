package app.milestone

import androidx.compose.runtime.Composable

/**
 * Holds the units and their maximum so the banner content can be passed around as one composable value.
 */
class IdsContentLambda(private val units: Int, private val maxUnits: Int) {
    @Composable
    operator fun invoke() {
        ProgressBanner(units, maxUnits)
    }
}
