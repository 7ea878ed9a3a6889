package app.milestone

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Restarts the negative button with its modifier and default-argument mask when recomposed.
 */
class ModifiedButtonUpdateLambda(
    val onClick: Function0<Unit>,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // The defaults mask is passed through unchanged; only the change flags get the force bit.
        MilestoneSheet.NegativeButton(
            onClick,
            modifier,
            p1,
            changed or 1,
            defaults
        )
    }
}
