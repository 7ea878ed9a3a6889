package app.milestone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Restarts the negative button with its modifier when recomposed.
 */
class ModifiedButtonUpdateLambda(
    val onClick: Function0<Unit>,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // The modifier is always given, so no default applies; only the change flags get the
        // force bit.
        val button: @Composable () -> Unit = { MilestoneSheet.NegativeButton(onClick, modifier) }
        @Suppress("UNCHECKED_CAST")
        (button as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
