/*
 * Wraps a checked flag as a composable lambda that calls InstallPanel with it on each invocation.
 */
package app.install.ui

import androidx.compose.runtime.Composable

/**
 * Re-invokes InstallPanel with the captured flag.
 */
internal class FlagComposable(
    private val checked: Boolean,
    private val changedFlags: Int,
    private val extraFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = InstallPanel(checked)
}
