package app.milestone

import android.content.Context
import app.addtime.InstallLinkViewModel

/**
 * Suspend action that submits the install link for the given source name.
 */
class LoadMilestoneSuspendLambda(
    val repository: InstallLinkViewModel,
    val context: Context,
    val sourceName: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.submitLink(context, sourceName)
    }
}
