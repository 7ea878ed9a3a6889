package app.milestone

import androidx.compose.runtime.Composable

/**
 * Holds both ids so the banner content can be passed around as one composable value.
 */
class IdsContentLambda(private val firstId: Int, private val secondId: Int) {
    @Composable
    operator fun invoke() {
        ProgressBanner(firstId, secondId)
    }
}
