package app.milestone

import androidx.compose.runtime.Composable

/**
 * Holds the units and their maximum so the progress bar can be passed around as one composable value.
 */
class SecondIdsContentLambda(private val units: Int, private val maxUnits: Int) {
    @Composable
    operator fun invoke() {
        ProgressBar(units, maxUnits)
    }
}
