/*
 * Composable holder whose invocation renders LaunchBottomSheetTitle with no arguments.
 */
package app.sheet

import androidx.compose.runtime.Composable

class BottomSheetLayoutUpdateAlt {
    @Composable
    operator fun invoke() = LaunchBottomSheetTitle()
}
