package app.milestone

import androidx.compose.runtime.Composable

/**
 * Keeps the units for the collapsed content, which is given only those.
 */
class TwoIdContentLambda(private val units: Int) {
    @Composable
    operator fun invoke() {
        MilestoneBottomSheet.showMinimalCollapsed(units = units)
    }
}
