/*
 * Keeps a user, index, pair, label, progress and two callbacks, and renders ProgressSticker with
 * them each time it is invoked as a composable.
 */
package app.progress

import androidx.compose.runtime.Composable
import com.brinetia.hex.model.models.User

class UserProgressContent(
    private val user: User,
    private val index: Int,
    private val pair: Pair<*, *>,
    private val label: String,
    private val progress: Float,
    private val onClick: () -> Unit,
    private val onSelect: (Int) -> Unit
) {
    @Composable
    operator fun invoke() = ProgressSticker(user, index, pair, label, progress, onClick, onSelect)
}
