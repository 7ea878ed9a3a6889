package app.milestone

import androidx.compose.runtime.Composable

/**
 * Holds both ids so the progress bar can be passed around as one composable value.
 */
class SecondIdsContentLambda(private val firstId: Int, private val secondId: Int) {
    @Composable
    operator fun invoke() {
        ProgressBar(firstId, secondId)
    }
}
