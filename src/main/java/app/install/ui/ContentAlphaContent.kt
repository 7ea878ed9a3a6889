/*
 * Sets the content alpha and the theme's button text style around a row built by
 * ButtonRowContentLambda.
 */
package app.install.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Composable
fun ContentAlphaContent(
    alpha: State<Color>,
    padding: PaddingValues,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the alpha channel of the state's color is used, and reading alpha.value during
    // composition makes this recompose whenever that color changes.
    CompositionLocalProvider(
        LocalContentAlpha provides alpha.value.alpha
    ) {
        ProvideTextStyle(MaterialTheme.typography.button) {
            // ButtonRowContentLambda returns a composable lambda, which is invoked at once so that
            // it runs inside both providers.
            ButtonRowContentLambda(padding, content)()
        }
    }
}
