/*
 * Holds one shared composable lambda that renders InstallPanel with no arguments.
 */
package app.install.ui

import androidx.compose.runtime.Composable

internal object ButtonContentLambdaOne {
    val instance: @Composable () -> Unit = { InstallPanel() }
}
