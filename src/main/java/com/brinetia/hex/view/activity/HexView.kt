/*
 * Composes the overlay. It fetches the SessionViewModel scoped to the activity and wraps HexLayout
 * in AppTheme(false). It passes HexLayout the user and the sticker position, image URL and size
 * from the layout view model, and when the terms flow completes, the callback starts the session
 * with the activity.
 */
package com.brinetia.hex.view.activity

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.color.AppTheme
import app.session.LayoutViewModel
import app.session.SessionViewModel
import com.brinetia.hex.model.models.User
import hex.layout.HexLayout

/** The hex overlay over the game, laid out with the sticker settings the game has given. */
@Composable
fun HexView(activity: HexActivity, user: User, settingsViewModel: LayoutViewModel) {
    // the activity's own session view model: tracking starts once the terms are accepted
    val sessionViewModel = viewModel<SessionViewModel>(viewModelStoreOwner = activity)
    AppTheme(false) {
        // The sticker settings are read from the layout view model each time this composes.
        HexLayout(
            user = user,
            stickerInitialPosition = settingsViewModel.stickerPosition,
            stickerImageUrl = settingsViewModel.stickerImageUrl,
            stickerSize = settingsViewModel.stickerSize,
            onTermsComplete = { sessionViewModel.start(activity) },
        )
    }
}
