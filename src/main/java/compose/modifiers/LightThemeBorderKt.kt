/*
 * Adds a one-dp border in the given shape, using onBackground in a light theme and background
 * otherwise, read from MaterialTheme during composition.
 */
package compose.modifiers

import androidx.compose.foundation.border
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

internal fun Modifier.lightThemeBorder(shape: Shape): Modifier = composed {
    val borderColor = MaterialTheme.colors.run {
        if (isLight) onBackground else background
    }
    then(Modifier.border(1.dp, borderColor, shape))
}
