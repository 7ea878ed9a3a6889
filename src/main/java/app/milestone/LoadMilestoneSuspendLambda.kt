package app.milestone

import android.content.Context
import app.addtime.InstallLinkViewModel

/**
 * Suspend action that submits the given install link.
 */
class LoadMilestoneSuspendLambda(
    val viewModel: InstallLinkViewModel,
    val context: Context,
    val installLink: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.submitLink(context, installLink)
    }
}
