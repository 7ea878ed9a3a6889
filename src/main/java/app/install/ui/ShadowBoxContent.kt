/*
 * Builds a shadowed, optionally bordered and clipped surface from one modifier chain, then places
 * content in a Box that carries it.
 */
package app.install.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

@Composable
fun ShadowBoxContent(
    modifier: Modifier,
    elevation: Dp,
    shape: Shape,
    border: BorderStroke?,
    color: Color,
    contentModifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The clip comes last, after the shadow, border and background, so it clips contentModifier
    // and the content to the shape, while the shadow itself uses clip = false.
    val surfaceModifier = modifier
        .shadow(elevation = elevation, shape = shape, clip = false)
        .then(if (border != null) Modifier.border(border, shape) else Modifier)
        .background(color = color, shape = shape)
        .clip(shape)
        .then(contentModifier)
    // propagateMinConstraints passes the Box's minimum size down, so the content is at least as
    // large as that minimum.
    Box(
        modifier = surfaceModifier,
        propagateMinConstraints = true
    ) {
        content()
    }
}
