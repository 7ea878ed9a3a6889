/*
 * Draws a number centred on a primary-coloured circle. invoke lets callers write StepBadge(number,
 * modifier) like a function, using the subtitle2 style.
 */
package app.ui.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** The number of a step, in a disc of the primary colour. */
object StepBadge {
    @Composable
    fun Badge(number: Int, style: TextStyle = MaterialTheme.typography.subtitle2, modifier: Modifier = Modifier) {
        // The caller's modifier comes before the background, so a size it sets, such as the 24dp
        // in StepsList, becomes the disc's size.
        Box(modifier.background(MaterialTheme.colors.primary, CircleShape), contentAlignment = Alignment.Center) {
            Text(number.toString(), color = MaterialTheme.colors.onPrimary, style = style)
        }
    }

    @Composable
    operator fun invoke(number: Int, modifier: Modifier = Modifier) = Badge(number, modifier = modifier)
}
