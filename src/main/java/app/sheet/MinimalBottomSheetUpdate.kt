/*
 * Composable holder whose invocation renders LaunchBottomSheetMinimalTitle with no arguments.
 */
package app.sheet

import androidx.compose.runtime.Composable

class MinimalBottomSheetUpdate {
    @Composable
    operator fun invoke() = LaunchBottomSheetMinimalTitle()
}
