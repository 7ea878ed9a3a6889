/*
 * Composable lambda that passes its stored modifier to TutorialVisibility when invoked.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifiedContent(private val modifier: Modifier) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TutorialVisibility(modifier)
    }
}
