/*
 * Fixes a user, list index and click handler, then forwards them unchanged to UserCard when
 * invoked as a composable lambda.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import com.brinetia.hex.model.models.User

class ClickableUserContent(
    private val user: User,
    private val index: Int,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UserCard(user, index, onClick)
    }
}
