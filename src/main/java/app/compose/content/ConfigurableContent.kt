/*
 * Captures a size, a modifier and a plain Dp callback, and forwards all three to BubbleWithHeight
 * when invoked as a composable lambda.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class ConfigurableContent(
    private val size: Float,
    private val modifier: Modifier,
    private val content: (Dp) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BubbleWithHeight(size, modifier, content)
    }
}
