/*
 * Lays out a button's inner row. The Row is centered on both axes, is at least the material button
 * minimum size, and runs the optional row content, which draws nothing when null.
 */
package app.install.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class ButtonRowContentLambda(
    private val padding: PaddingValues,
    private val content: (@Composable RowScope.() -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        // Minimum size is applied before padding, so the padding sits inside that minimum rather
        // than being added outside it.
        Row(
            Modifier
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = ButtonDefaults.MinHeight,
                )
                .padding(padding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = { content?.invoke(this) },
        )
    }
}
