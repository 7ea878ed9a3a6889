/*
 * Starts HexActivity under a Compose test rule and drives it through its calls from the game:
 * launch, reopening, sticker settings, show and hide, and onboarding. A rule chain resets app
 * state and subscribes allEvents before the activity starts, so events sent during creation are
 * kept. The compose clock is held still; awaitScreen advances it 50 ms per check while awaitUntil
 * also runs the main looper. Each test that needs the network starts its own server, which is
 * stopped afterwards.
 */
package com.brinetia.hex

import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.session.LayoutViewModel
import com.brinetia.hex.view.activity.HexActivity
import com.unity3d.player.UnityPlayer
import hex.TestServer
import hex.awaitUntil
import hex.eventsDuring
import hex.resetAppState
import hexserver.HexServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import user.identity.DeviceIdentity

@RunWith(AndroidJUnit4::class)
// a screen of its own, so this class runs in a Robolectric sandbox of its own: the activity's
// window recomposer then starts from fresh framework state
@Config(qualifiers = "w360dp-h640dp")
class HexActivityTest {
    /**
     * Placed inside the rule chain below, so the reset and subscription run before this rule
     * launches the activity.
     */
    private val compose = createAndroidComposeRule<HexActivity>()

    /** Every event of the test, from the activity's start on. */
    private val allEvents = java.util.Collections.synchronizedList(mutableListOf<String>())

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            resetAppState()
            Hex.subscribeToEvents { allEvents.add(it) }
        }
    }).around(compose)

    private var server: HexServer? = null

    @Before
    fun holdTheClock() {
        // the overlay is checked as laid out; its animations need not run
        compose.mainClock.autoAdvance = false
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private val activity get() = compose.activity

    /** Runs the game's launch call and returns what its callback got. */
    private fun launch(): Boolean {
        // the start's own fetch finds no session and hides the hex: the game launches after that
        awaitUntil { "HEX_HIDDEN" in allEvents }
        var launched: Boolean? = null
        // launch answers through a callback, and awaitUntil keeps the main looper running until
        // that callback has been called.
        activity.launch { launched = it }
        awaitUntil { launched != null }
        return launched!!
    }

    /** The activity is made anew, as when the game comes back to it. */
    private fun reopen() {
        compose.activityRule.scenario.recreate()
        // The clock is held still again for the recreated activity, as in holdTheClock.
        compose.mainClock.autoAdvance = false
    }

    /**
     * Sets the accepted_terms flag that resetAppState clears; gameCallsReportToTheSubscribedGame
     * shows that isOnboardingSkipped follows this flag.
     */
    private fun acceptTerms() = runBlocking { datastore.PreferenceStore.saveBoolean(activity, "accepted_terms", true) }

    private fun player() = server!!.player(runBlocking { DeviceIdentity().getUserId(activity) })!!

    /** Runs frames until [done] holds on screen. */
    private fun awaitScreen(done: () -> Boolean) = awaitUntil {
        // Frames and animations advance only here, 50 ms per check, because autoAdvance is off.
        compose.mainClock.advanceTimeBy(50)
        done()
    }

    /**
     * fetchSemanticsNodes is used because an empty result returns false, where an assertion would
     * fail the wait.
     */
    private fun awaitText(text: String) = awaitScreen { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startShowsThePlayerAndTheOverlay() {
        // The Unity player view must be the first child of its container.
        val player = activity.findViewById<FrameLayout>(R.id.hex_unity_player)
        assertTrue(player.getChildAt(0) is UnityPlayer)
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // The compose overlay sits as one of the children of android.R.id.content.
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is ComposeView })
        assertEquals(activity, HexActivity.instance)
    }

    @Test
    fun launchLogsInAndTheStickerShowsTheServersUnits() {
        server = TestServer.start()
        acceptTerms()
        // With the terms accepted, a successful launch both fetches the user and shows the hex.
        val events = eventsDuring { assertTrue(launch()) }
        assertTrue(events.containsAll(listOf("HEX_USER_FETCHED", "HEX_SHOWN")))
        // Sets 170 minutes of play on the server; after reopening, the sticker shows the text 170.
        player().timePlayed = 170 * 60_000L
        // the game comes back to the activity: its start fetches the session's user and shows it
        reopen()
        awaitText("170")
    }

    @Test
    fun launchAgainstAServerThatRefusesTheLoginReportsFalse() {
        // A key other than DEFAULT_KEY makes the login fail.
        server = TestServer.start(key = "another key")
        val events = eventsDuring { assertFalse(launch()) }
        assertTrue(events.containsAll(listOf("LOGIN_FAIL", "HEX_LOGIN_FAILED", "HEX_HIDDEN")))
        // No "Start earning" text is on screen after the failed login.
        compose.onNodeWithText("Start earning").assertDoesNotExist()
    }

    @Test
    fun closeButtonOfAFullStickerHidesTheHex() {
        server = TestServer.start()
        // Rewards are capped at 2, so the 2 minutes set below make the sticker full, and the Close
        // control appears.
        server!!.setRewards(2, "")
        acceptTerms()
        assertTrue(launch())
        compose.onNodeWithContentDescription("Close").assertDoesNotExist()
        player().timePlayed = 2 * 60_000L
        reopen()
        // runCatching turns the failing assertExists into false, so the wait repeats until the
        // control appears.
        awaitScreen { runCatching { compose.onNodeWithContentDescription("Close").assertExists() }.isSuccess }
        val events = eventsDuring { compose.onNodeWithContentDescription("Close").performSemanticsAction(SemanticsActions.OnClick) }
        // Closing stops tracking before it hides the hex.
        assertEquals(listOf("TIME_TRACKING_STOP", "HEX_HIDDEN"), events)
    }

    @Test
    fun errorCode782ClosesTheHex() {
        server = TestServer.start()
        acceptTerms()
        assertTrue(launch())
        // From here the server answers this player's uploads with HEX_CLOSED.
        server!!.closeHexFor(player().huid)
        val events = eventsDuring {
            val result = runBlocking {
                api.error.ErrorMapper.instance.addTime(activity, app.playtime.DailyPlayTime(activity.packageName))
            }
            assertEquals(HexServer.HEX_CLOSED, (result as api.result.AddTimeError).code)
        }
        // The activity reacts to that code by hiding the hex.
        assertTrue("HEX_HIDDEN" in events)
    }

    @Test
    fun stickerSettingsKeepToTheirRanges() {
        val settings = ViewModelProvider(activity)[LayoutViewModel::class.java]
        // An x of 120 and a y of −1 are both refused, while 50 and 25 are stored as the fractions
        // 0.5 and 0.25.
        assertThrows(IllegalArgumentException::class.java) { activity.setStickerPosition(120f, 0f) }
        assertThrows(IllegalArgumentException::class.java) { activity.setStickerPosition(50f, -1f) }
        activity.setStickerPosition(50f, 25f)
        assertEquals(0.5f to 0.25f, settings.stickerPosition)
        // Sizes are clamped rather than refused: 80 is stored as 56, and 20 as 36.
        activity.setStickerSize(80)
        assertEquals(56f, settings.stickerSize)
        activity.setStickerSize(20)
        assertEquals(36f, settings.stickerSize)
        // The image address is stored exactly as given.
        activity.setStickerImage("http://127.0.0.1:9/sticker.png")
        assertEquals("http://127.0.0.1:9/sticker.png", settings.stickerImageUrl)
    }

    @Test
    fun gameCallsReportToTheSubscribedGame() {
        val events = eventsDuring {
            // With no last user, showing only reports HEX_NO_LAST_USER, and hiding stops tracking
            // and then hides.
            activity.showHexFromLastUser()
            activity.hideHex()
        }
        assertEquals(listOf("HEX_NO_LAST_USER", "TIME_TRACKING_STOP", "HEX_HIDDEN"), events)
        // After unsubscribing, the game receives nothing more, so the list keeps its three events.
        Hex.unsubscribeFromEvents()
        activity.hideHex()
        assertEquals(3, events.size)
        assertFalse(activity.isOnboardingSkipped())
        acceptTerms()
        assertTrue(activity.isOnboardingSkipped())
    }
}
