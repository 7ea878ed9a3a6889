package app.milestone

import androidx.compose.runtime.Composable

/**
 * Keeps the item id for the collapsed content, which is given only that id.
 */
class TwoIdContentLambda(private val itemId: Int) {
    @Composable
    operator fun invoke() {
        MilestoneBottomSheet.showMinimalCollapsed(units = itemId)
    }
}
