package app.milestone

import androidx.compose.runtime.Composable

/**
 * Keeps the item id for the banner content, which is given only that id.
 */
class TwoIdSecondContentLambda(private val itemId: Int) {
    @Composable
    operator fun invoke() {
        MilestoneBottomSheet.showBanner(units = itemId)
    }
}
