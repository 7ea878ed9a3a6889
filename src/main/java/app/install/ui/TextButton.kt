/*
 * Wraps Material's TextButton so that the label takes the theme's secondary color from
 * getSecondaryColor and is drawn by ButtonTextLambda.
 */
package app.install.ui

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.color.getSecondaryColor

@Composable
fun TextButton(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = MaterialTheme.typography.button,
    onClick: () -> Unit,
) {
    // Only contentColor is overridden, and the other colors keep the textButtonColors defaults.
    val colors = ButtonDefaults.textButtonColors(
        contentColor = MaterialTheme.colors.getSecondaryColor()
    )
    // Resolves the color state for the current enabled state once, and the label uses that state.
    val contentColor = colors.contentColor(enabled)
    // The name is fully qualified because this file's own TextButton hides the Material one.
    androidx.compose.material.TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = colors
    ) {
        with(ButtonTextLambda(text, style, contentColor)) { invoke() }
    }
}
