/*
 * Composable callable that shows the terms screen for the held user, wrapped in AppTheme with
 * false as its argument.
 */
package app.hex.activity

import androidx.compose.runtime.Composable
import app.color.AppTheme
import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.activity.HexActivity
import app.compose.layout.TermsScreen

class UserScreenLambda(
    private val user: User,
    private val activity: HexActivity
) {

    @Composable
    operator fun invoke() {
        AppTheme(false) {
            // The screen's callback asks the activity's view model to proceed and passes the
            // activity itself.
            TermsScreen.Render(user) { activity.viewModel.proceed(activity) }
        }
    }
}
