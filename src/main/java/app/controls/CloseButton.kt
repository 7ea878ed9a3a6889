/*
 * Draws the whole button on one Canvas. The modifier chain sizes it, clips a circle, fills it,
 * makes it clickable and labels it. It then pads inward by a quarter on each side, so the cross is
 * drawn in the middle half.
 */
package app.controls

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

/** A round button of the given colour with a white cross; a tap calls [close]. */
@Composable
fun CloseButton(size: Dp, modifier: Modifier, color: Color, close: () -> Unit) {
    Canvas(
        modifier
            .size(size)
            .clip(CircleShape)
            .background(color)
            .clickable(onClick = close)
            .semantics { contentDescription = "Close" }
            .padding(size / 4)
    ) {
        // Here size is the DrawScope's area after padding, not the parameter: a 24dp button leaves
        // 12dp, so each stroke is 2dp.
        val stroke = this.size.minDimension / 6
        drawLine(Color.White, Offset.Zero, Offset(this.size.width, this.size.height), stroke)
        drawLine(Color.White, Offset(this.size.width, 0f), Offset(0f, this.size.height), stroke)
    }
}
