/*
 * Restarts MilestoneSheet.InstallButton with its captured enabled flag, text, modifier and view
 * model whenever the composer re-runs this scope.
 */
package app.milestone

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.addtime.InstallLinkViewModel
import kotlin.jvm.internal.Lambda

class TextButtonUpdateLambda(
    val enabled: Boolean,
    val text: String,
    val modifier: Modifier,
    val repository: InstallLinkViewModel,
    val changed: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // Only changed gets the force bit. defaults passes through unchanged, so any parameter
        // that took its default keeps it. p2 is ignored.
        MilestoneSheet.InstallButton(
            enabled,
            text,
            modifier,
            repository,
            p1,
            changed or 1,
            defaults
        )
    }
}
