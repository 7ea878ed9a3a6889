/*
 * Hosts a Unity player under a full-screen Compose layer that shows the hex for a user. Every show
 * goes through showHex, reached from fetchUserAndShowHex or the observed user data, and a missing
 * user leads to hideHex. hexVisible records which of the two ran last and gates both the refetch
 * on resume and the restart on touch of user updates, which onPause and hideHex stop. Public
 * methods let outside code refetch, style the sticker, or log in and launch.
 */
package com.brinetia.hex.view.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import auth.LoginManager

import coil.Coil
import coil.request.ImageRequest

import com.brinetia.hex.R
import com.brinetia.hex.model.models.User

import events.EventLogger
import events.Events

import kotlinx.coroutines.launch

import login.LoginFailure
import login.LoginSuccess

import manager.UnityManager

import network.NetworkUtils

import uk.lgl.MainActivity

import unity.UnityActivity

import app.session.LayoutViewModel as HexSettingsViewModel
import app.session.SessionViewModel as UserViewModel

class HexActivity : UnityActivity() {
    
    private var hexVisible = false

    private val settingsViewModel by viewModels<HexSettingsViewModel>()
    private val userViewModel by viewModels<UserViewModel>()
    private val composeView by lazy {
        ComposeView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Re-adds the Compose layer to the parent of the hex layout whenever content changes; it
        // is removed first because adding a view that already has a parent throws, and adding it
        // last puts it above its siblings.
        findViewById<ConstraintLayout>(R.id.hex_activity)?.parent?.let { parent ->
            val parentView = parent as? ViewGroup ?: return@let
            parentView.removeView(composeView)
            parentView.addView(composeView)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of the activity's own setup.
        MainActivity.Start(this)

        super.onCreate(savedInstanceState)
        // This triggers onContentChanged, which creates the lazy Compose view and attaches it.
        setContentView(R.layout.hex_activity)

        findViewById<FrameLayout>(R.id.hex_unity_player).addView(unityPlayer.view)
        instance = this

        lifecycleScope.launch { fetchUserAndShowHex() }
        // Updates from the user view model redraw the hex; null values are ignored rather than
        // hiding it.
        userViewModel.getUserData().observe(this) { user ->
            if (user != null) showHex(user)
        }
    }

    public override fun onResume() {
        super.onResume()
        if (hexVisible) {
            lifecycleScope.launch { fetchUserAndShowHex() }
        }
    }

    public override fun onPause() {
        super.onPause()
        userViewModel.stop(this)
    }

    override fun dispatchTouchEvent(touchEvent: MotionEvent?): Boolean {
        if (touchEvent?.action == MotionEvent.ACTION_DOWN) {
            // Every touch-down marks activity, and while the hex is shown it also restarts updates
            // that onPause stopped.
            userViewModel.markActive(this)

            if (hexVisible && (!userViewModel.isRunning())) {
                userViewModel.start(this)
            }
        }
        return super.dispatchTouchEvent(touchEvent)
    }

    private fun showHex(user: User) {
        hexVisible = true
        EventLogger(this).log(Events.hexShown())
        composeView.setContent {
            HexView(activity = this, user = user, settingsViewModel = settingsViewModel)
        }
    }

    fun hideHex() {
        hexVisible = false
        userViewModel.stop(this)
        EventLogger(this).log(Events.hexHidden())
        // Empty content clears the overlay while keeping the Compose view attached.
        composeView.setContent {}
    }

    public fun rewardUser() {
        lifecycleScope.launch { fetchUserAndShowHex() }
    }

    public fun showMilestone() {
        lifecycleScope.launch { fetchUserAndShowHex() }
    }

    public fun setStickerImage(imageUrl: String) {
        val imageRequest = ImageRequest.Builder(this)
            .data(imageUrl)
            .build()
        // The request is only enqueued so Coil loads the image ahead of time; the URL is stored
        // right after without waiting for it.
        Coil.imageLoader(this).enqueue(imageRequest)

        settingsViewModel.setStickerImageUrl(imageUrl)
    }

    /**
     * Values are percentages between 0 and 100.
     */
    public fun setStickerPosition(horizontal: Float, vertical: Float) {
        // Both ends are allowed, and NaN fails the range check, so it throws too.
        if (horizontal !in 0.0F..100.0F || vertical !in 0.0F..100.0F)
            throw IllegalArgumentException("Position must be between 0 and 100 percent")
        settingsViewModel.setStickerPosition(horizontal, vertical)
    }

    public fun setStickerSize(dpSize: Int) {
        // Clamped to 36–56 dp: 20 becomes 36, 80 becomes 56, 40 stays 40.
        settingsViewModel.setStickerSize(dpSize.dp.coerceIn(36.dp, 56.dp).value)
    }

    public fun showHexFromLastUser() {
        // Reuses the cached value with no network call; null means none was loaded yet.
        val user = userViewModel.getUserData().value
        if (user == null) {
            EventLogger(this).log(Events.noLastUser())
            return
        }
        EventLogger(this).log(Events.hexFromLastUser())
        showHex(user)
    }

    private suspend fun fetchUserAndShowHex() {
        val user = NetworkUtils().fetchHexUser(this)
        if (user == null) {
            hideHex()
            return
        }
        EventLogger(this).log(Events.hexUserFetched())
        showHex(user)
    }

    /**
     * Logs in and, on success, starts the user updates and shows the hex.
     * Returns whether the hex was launched.
     */
    private suspend fun launch(): Boolean {
        // The disabled check comes before login, so a disabled hex never logs in.
        if (NetworkUtils().isHexDisabled(this)) {
            EventLogger(this).log(Events.hexDisabled())
            hideHex()
            return false
        }
        // The when has no else branch, so these two cases cover every login result.
        return when (val result = LoginManager.login(this)) {
            is LoginFailure -> {
                EventLogger(this).log(Events.loginFailed(result))
                hideHex()
                false
            }
            is LoginSuccess -> {
                userViewModel.start(this)
                fetchUserAndShowHex()
                true
            }
        }
    }

    public fun isOnboardingSkipped(): Boolean = UnityManager.isOnboardingSkipped(this)

    public fun launch(completionCallback: OnCompletionCallback) {
        // Runs in lifecycleScope, so if the activity is destroyed first the callback is never
        // called.
        lifecycleScope.launch { completionCallback.onCompletion(this@HexActivity.launch()) }
    }

    companion object {
        /** The activity created last, set in onCreate. */
        var instance: HexActivity? = null
            private set

        /** Receives whether the hex was launched. */
        fun interface OnCompletionCallback {
            fun onCompletion(launched: Boolean)
        }
    }
}
