/*
 * Composable holder whose invocation renders LaunchBottomSheetInstructions with no arguments.
 */
package app.sheet

import androidx.compose.runtime.Composable

class BottomSheetLayoutUpdate {
    @Composable
    operator fun invoke() = LaunchBottomSheetInstructions()
}
