/*
 * Forwards every surface setting and the content slot to ElevatedSurface by position, adding
 * nothing of its own.
 */
package app.install.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Composable
fun ButtonSurfaceLambda(
    modifier: Modifier,
    shape: Shape,
    backgroundColor: Long,
    contentColor: Long,
    border: BorderStroke,
    elevation: Float,
    contentModifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The arguments are positional, so any reordering of ElevatedSurface's parameters must be
    // mirrored here; the colors travel as Long values, not Color.
    ElevatedSurface(
        modifier,
        shape,
        backgroundColor,
        contentColor,
        border,
        elevation,
        contentModifier,
        content
    )
}
