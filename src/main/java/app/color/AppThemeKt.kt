/*
 * Wraps content in MaterialTheme using the colors and typography of the shared ThemeHolder theme,
 * after setting that theme's light flag from darkTheme.
 */
package app.color

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.theme.ThemeHolder

@Composable
fun AppTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    ThemeHolder.theme.theme.isLightTheme = !darkTheme
    MaterialTheme(
        colors = ThemeHolder.theme.theme.colors(),
        typography = ThemeHolder.theme.theme.typography(),
        content = content
    )
}
