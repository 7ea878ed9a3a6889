/*
 * Forwards all thirteen parameters to Button by position, in declaration order, adding no logic.
 */
package app.install.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.CoroutineScope

@Composable
fun OutlinedButtonLambda(
    modifier: Modifier,
    elevation: Float,
    shape: Shape,
    colors: ButtonColors,
    border: BorderStroke,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    scope: CoroutineScope,
    callback: (Any?) -> Unit,
    padding: PaddingValues,
    content: @Composable RowScope.() -> Unit,
) {
    // The order must match Button's parameters exactly, because swapped arguments of the same type
    // still compile, for example onClick and onLongClick, or enabled and selected.
    Button(
        modifier,
        elevation,
        shape,
        colors,
        border,
        enabled,
        selected,
        onClick,
        onLongClick,
        scope,
        callback,
        padding,
        content
    )
}
