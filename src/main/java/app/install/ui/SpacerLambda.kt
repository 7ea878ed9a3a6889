/*
 * Passes the modifier, spacing, flags and color straight to RoundedSurfaceCard in that order.
 */
package app.install.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SpacerLambda(
    modifier: Modifier,
    spacing: Float,
    flags: Int,
    color: Long
) {
    RoundedSurfaceCard(modifier, spacing, flags, color)
}
