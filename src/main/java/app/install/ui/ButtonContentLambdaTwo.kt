/*
 * Holds one shared composable lambda that renders InstallPanel with false.
 */
package app.install.ui

import androidx.compose.runtime.Composable

internal object ButtonContentLambdaTwo {
    val instance: @Composable () -> Unit = { InstallPanel(false) }
}
