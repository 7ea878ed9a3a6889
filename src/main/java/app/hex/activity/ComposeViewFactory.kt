/*
 * Factory that builds a new ComposeView on every call, using the held activity as its context.
 */
package app.hex.activity

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.brinetia.hex.view.activity.HexActivity

class ComposeViewFactory(private val activity: HexActivity) : Function0<ComposeView> {
    override fun invoke(): ComposeView {
        val composeView: ComposeView = ComposeView(activity)
        // Both dimensions are MATCH_PARENT, so the view fills whatever space its parent gives it.
        composeView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return composeView
    }
}
