package com.brinetia.hex

import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinetia.hex.view.activity.HexActivity
import com.unity3d.player.UnityPlayer
import hex.TestServer
import hexserver.HexServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HexActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<HexActivity>()

    private var server: HexServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun xstartShowsThePlayerAndTheOverlay() {
        val activity = compose.activity
        val player = activity.findViewById<FrameLayout>(R.id.hex_unity_player)
        assertTrue(player.getChildAt(0) is UnityPlayer)
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is ComposeView })
    }

    @Test
    fun launchLogsInAndShowsTheSticker() {
        server = TestServer.start()
        var launched: Boolean? = null
        compose.runOnUiThread { compose.activity.launch { launched = it } }
        val deadline = System.currentTimeMillis() + 10_000
        while (launched == null && System.currentTimeMillis() < deadline) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(true, launched)
        compose.waitForIdle()
        compose.onNodeWithText("Start earning").assertExists()
    }
}
