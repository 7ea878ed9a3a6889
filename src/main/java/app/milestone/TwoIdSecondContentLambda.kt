package app.milestone

import androidx.compose.runtime.Composable

/**
 * Keeps the units for the banner content, which is given only those.
 */
class TwoIdSecondContentLambda(private val units: Int) {
    @Composable
    operator fun invoke() {
        MilestoneBottomSheet.showBanner(units = units)
    }
}
