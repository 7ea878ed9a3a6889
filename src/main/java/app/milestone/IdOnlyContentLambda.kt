/*
 * Composable holder with no state that shows the milestone Lottie animation when invoked.
 */
package app.milestone

import androidx.compose.runtime.Composable

class IdOnlyContentLambda {
    @Composable
    operator fun invoke() {
        MilestoneBottomSheet.showLottieAnimation()
    }
}
