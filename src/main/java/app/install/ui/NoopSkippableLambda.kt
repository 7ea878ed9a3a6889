/*
 * Holds one shared composable lambda that emits nothing when invoked.
 */
package app.install.ui

import androidx.compose.runtime.Composable

internal object NoopSkippableLambda {
    val instance: @Composable () -> Unit = {}
}
