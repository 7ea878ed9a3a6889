/*
 * Captures a modifier and the current and maximum units, and passes all three to the milestone
 * progress composable.
 */
package app.milestone

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierContentLambda(
    private val modifier: Modifier,
    private val units: Int,
    private val maxUnits: Int
) {
    @Composable
    operator fun invoke() {
        MilestoneProgress(modifier, units, maxUnits)
    }
}
