/*
 * Holds a title and a code alongside a string resource id. resolveMessage reads any such id
 * through the given Context.
 */
package errors

import android.content.Context
import androidx.annotation.StringRes

/** A known error: its title, the string that explains it and its code. */
class AppError(val title: String, @StringRes val messageId: Int, val code: Int) {
    companion object {
        fun resolveMessage(context: Context, @StringRes messageId: Int): String = context.getString(messageId)
    }
}
