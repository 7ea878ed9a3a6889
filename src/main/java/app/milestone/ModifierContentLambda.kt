package app.milestone

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The modifier is passed through unchanged, so the caller decides layout and sizing.
 */
class ModifierContentLambda(
    private val modifier: Modifier,
    private val firstId: Int,
    private val secondId: Int
) {
    @Composable
    operator fun invoke() {
        MilestoneProgress(modifier, firstId, secondId)
    }
}
