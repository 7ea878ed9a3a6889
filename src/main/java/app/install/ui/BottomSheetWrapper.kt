/*
 * Holds every argument for StyledButton and replays them unchanged whenever it is invoked as a
 * composable lambda. Two are renamed on the way: the items list becomes indicatorContent and the
 * click callback becomes onValueChange.
 */
package app.install.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope

/**
 * Re-invokes StyledButton with the captured arguments.
 */
internal class BottomSheetWrapper(
    private val modifier: Modifier,
    private val text: AnnotatedString,
    private val maxLines: Int,
    private val horizontalPadding: Float,
    private val verticalPadding: Float,
    private val items: List<@Composable () -> Unit>,
    private val elevation: Float,
    private val colors: ButtonColors,
    private val secondaryColors: ButtonColors,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val shadowColor: Long,
    private val visible: Boolean?,
    private val dimmed: Boolean,
    private val content: @Composable (Any) -> Unit,
    private val contentPadding: PaddingValues,
    private val scope: CoroutineScope,
    private val onClick: (Any) -> Unit
) : @Composable () -> Unit {
    /**
     * All fields are vals, so each invocation re-runs StyledButton with the same captured values,
     * and different arguments need a new wrapper instance.
     */
    @Composable
    override fun invoke() {
        // The nullable visible flag is passed through as is, with no default applied here.
        StyledButton(
            modifier = modifier,
            text = text,
            maxLines = maxLines,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            indicatorContent = items,
            elevation = elevation,
            colors = colors,
            secondaryColors = secondaryColors,
            enabled = enabled,
            selected = selected,
            shadowColor = shadowColor,
            visible = visible,
            dimmed = dimmed,
            content = content,
            contentPadding = contentPadding,
            scope = scope,
            onValueChange = onClick
        )
    }
}
