package hex.layout

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.color.AppTheme
import com.brinetia.hex.model.models.User
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HexLayoutTest {
    val compose = createComposeRule()

    @get:Rule
    val host = hex.composeHostRule(compose)

    @Test
    fun asksForTheTermsUntilAccepted() {
        var accepted = 0
        compose.setContent {
            AppTheme(false) {
                HexLayout(User("u", 120, 500, 0, 0, "", "US"), 0.2f to 0.2f, null, 56f) { accepted++ }
            }
        }
        compose.onNodeWithText("Start earning").assertExists()
    }
}
