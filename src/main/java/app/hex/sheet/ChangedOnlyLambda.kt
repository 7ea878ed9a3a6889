/*
 * Composable holder with no state that renders the minimal footer when invoked.
 */
package app.hex.sheet

import androidx.compose.runtime.Composable

class ChangedOnlyLambda {
    @Composable
    operator fun invoke() {
        MinimalFooter()
    }
}
