/*
 * Passes the box scope, both offsets, the flags and the color straight to ProgressColumn, in the
 * same order.
 */
package app.install.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
fun BoxContentLambda(
    scope: BoxScope,
    offsetX: Float,
    offsetY: Float,
    flags: Int,
    color: Long
) {
    ProgressColumn(scope, offsetX, offsetY, flags, color)
}
