/*
 * Robolectric Compose tests that show HexLayout once per test and drive it only through a
 * Compose-state User, stored preferences and saved features, then check what the overlay draws,
 * stores, logs and starts. Each test begins with resetAppState, writes any preferences or features
 * it needs, and only then calls show(), so the first composition already reads them. After a
 * change to user.value, a click or a back press, the tests poll with settle or awaitUntil rather
 * than asserting at once, because sheets animate and flags are written asynchronously. Sheets are
 * closed only after a 600 ms sleep.
 */
package hex.layout

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.color.AppTheme
import app.features.FeatureRepository
import com.brinetia.hex.model.models.User
import datastore.PreferenceStore
import hex.composeHostRule
import hex.RecordingWebView
import hex.awaitUntil
import hex.eventsDuring
import hex.resetAppState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import storage.TutorialPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [RecordingWebView::class])
class HexLayoutTest {
    private val compose = createComposeRule()

    @get:Rule
    val host = composeHostRule(compose)

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Held in Compose state so that assigning a new User recomposes the shown layout. The second
     * argument, 120, is the sticker's starting units. The sixth is the install link, as
     * openSheetAndInstall passes it there.
     */
    private val user = mutableStateOf(User("u", 120, 500, 0, 0, "", "US"))
    /**
     * Counts calls of the trailing callback given to HexLayout; only the terms test reads it.
     */
    private var termsCompleted = 0
    /**
     * Assigned inside show()'s composition, so reading it before show() throws.
     */
    private lateinit var back: OnBackPressedDispatcher

    @Before
    fun reset() = resetAppState()

    /**
     * A compose rule accepts setContent only once per test, so each test calls show() once and
     * changes the screen through user.value instead.
     */
    private fun show() = compose.setContent {
        back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
        AppTheme(false) {
            HexLayout(user.value, 0.2f to 0.2f, null, 56f) { termsCompleted++ }
        }
    }

    /** Lets the overlay's animations, effects and stored preferences finish until [done] holds. */
    private fun settle(done: () -> Boolean) = awaitUntil {
        // Each poll first lets Compose go idle, so done() sees the latest composition and finished
        // effects rather than a stale frame.
        compose.waitForIdle()
        done()
    }

    /**
     * Writes the same key the terms test waits for after a click, letting the other tests start
     * past the terms sheet.
     */
    private fun acceptTerms() = runBlocking { PreferenceStore.saveBoolean(context, "accepted_terms", true) }

    /** Whether a node with [text] is on screen (the hidden milestone sheet holds texts too). */
    private fun onScreen(text: String): Boolean {
        // Root height in pixels. A node counts when its bounds overlap 0..height: with a height of
        // 2000, a node spanning 1990 to 2100 counts, but one spanning 2000 to 2400 does not.
        val screenHeight = compose.onRoot().fetchSemanticsNode().size.height
        return compose.onAllNodesWithText(text).fetchSemanticsNodes().any {
            it.boundsInRoot.top < screenHeight && it.boundsInRoot.bottom > 0
        }
    }

    @Test
    fun theTermsSheetIsAskedUntilAcceptedThenTheStickerShows() {
        show()
        // Checked with assertExists, not onScreen, so the title only has to be in the tree.
        compose.onNodeWithText("Rewards in Lily's Cafe").assertExists()
        // Until terms are accepted, the sticker's units must not be visible.
        assertFalse(onScreen("120"))
        // the sheet ignores a close in its first 500 ms, as a tap that came too soon
        Thread.sleep(600)
        compose.onNodeWithText("Start earning").performClick()
        settle { PreferenceStore.loadBoolean(context, "accepted_terms") }
        // At least one, not exactly one, so extra calls of the callback do not fail the test.
        assertTrue(termsCompleted >= 1)
        settle { onScreen("120") }
    }

    @Test
    fun theStickerShowsTheUnitsAndTheGain() {
        acceptTerms()
        show()
        assertTrue(onScreen("120"))
        // No gain is shown before the units change.
        assertFalse(onScreen("30"))
        // 150 − 120 gives the gain of 30 that the following checks expect next to a "+".
        user.value = User("u", 150, 500, 0, 0, "", "US")
        compose.waitForIdle()
        assertTrue(onScreen("150"))
        // onScreen matches whole texts, so the sign and the number must each be a separate text
        // value.
        assertTrue(onScreen("+"))
        assertTrue(onScreen("30"))
    }

    @Test
    fun theTutorialShowsOnceForTenSeconds() {
        val tutorial = "Play to earn units. Tap the sticker to see your progress!"
        acceptTerms()
        // From here the clock moves only when the test advances it, so the bubble's ten seconds
        // can be stepped exactly.
        compose.mainClock.autoAdvance = false
        show()
        // the stored flag arrives from disk, then the bubble fades in
        awaitUntil {
            // Small steps catch the bubble soon after it appears, before much of its display time
            // has passed.
            compose.mainClock.advanceTimeBy(100)
            onScreen(tutorial)
        }
        // Twelve seconds is more than the ten the bubble should stay.
        compose.mainClock.advanceTimeBy(12_000)
        // The stored visibility flag must turn false; this is what keeps the tutorial from showing
        // a second time.
        settle { !runBlocking { TutorialPreferences.visibilityFlow(context).first() } }
        // Extra time for the fade-out before checking the bubble is gone.
        compose.mainClock.advanceTimeBy(2_000)
        assertFalse(onScreen(tutorial))
    }

    @Test
    fun theMilestoneSheetOpensOnANewMilestoneAndLaterDismissesIt() {
        acceptTerms()
        show()
        // "Later" is the milestone sheet's dismiss button, used here as the sign that the sheet is
        // up.
        assertFalse(onScreen("Later"))
        val events = eventsDuring {
            // The milestone moves from 0 to 1, which counts as a new milestone.
            user.value = User("u", 500, 500, 0, 1, "", "US")
            settle { onScreen("Later") }
        }
        assertTrue("MILESTONE_BOTTOM_SHEET_SHOW_1" in events)
        Thread.sleep(600)
        compose.onNodeWithText("Later").performClick()
        settle { !onScreen("Later") }
    }

    @Test
    fun tappingTheStickerOpensTheMilestoneSheetAndBackClosesIt() {
        // a host that gives its label as plain text
        context.applicationInfo.labelRes = 0
        context.applicationInfo.nonLocalizedLabel = "Lily's Cafe"
        acceptTerms()
        show()
        assertFalse(onScreen("Later"))
        // the hidden sheets leave the back press to the game
        assertFalse(back.hasEnabledCallbacks())
        // The hidden sheet can hold the same "120" text, so the matcher also requires a click
        // action and takes the first match. The click action is invoked directly rather than
        // through a touch.
        compose.onAllNodes(hasText("120") and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle { onScreen("Later") }
        assertTrue(onScreen("Units earned in Lily's Cafe"))
        Thread.sleep(600)
        // The dispatcher is driven on the UI thread, where its callbacks run.
        compose.runOnUiThread { back.onBackPressed() }
        settle { !onScreen("Later") }
    }

    @Test
    fun theSheetShowsTheServersRedeemSteps() {
        val steps = JSONArray(listOf(
            // a nested tag, then another tag
            "Tap <annotation weight=\"bold\"><annotation color=\"accent\">Install</annotation></annotation> then <annotation weight=\"bold\">open</annotation>",
            // a space before the tag's end
            "Then <annotation weight=\"bold\" >redeem</annotation>",
        ))
        // redeem_steps is a JSON string holding {"values": [...]}, not a nested object.
        val params = JSONObject().put("redeem_steps", JSONObject().put("values", steps).toString())
        FeatureRepository.saveUpdatedFeatures(context, JSONObject().put("milestone_bottomsheet", JSONObject().put("is_enabled", true).put("params", params)))
        // Saving alone is not enough: updateFeatures is also called before show(), so the layout
        // sees the enabled milestone sheet and its steps.
        FeatureRepository.updateFeatures(context)
        acceptTerms()
        show()
        user.value = User("u", 500, 500, 0, 1, "", "US")
        settle { onScreen("Later") }
        // The annotation tags, nested or with a space before '>', must be stripped, leaving the
        // plain text.
        assertTrue(onScreen("Tap Install then open"))
        assertTrue(onScreen("Then redeem"))
    }

    /**
     * Sets the link before show(), opens the sheet from the sticker, and returns only the events
     * logged while the install button is clicked.
     */
    private fun openSheetAndInstall(installLink: String): List<String> {
        acceptTerms()
        user.value = User("u", 120, 500, 0, 0, installLink, "US")
        show()
        compose.onAllNodes(hasText("120") and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle { onScreen("Later") }
        return eventsDuring {
            compose.onAllNodes(hasText("Install Brinetia") and hasClickAction()).onFirst().performClick()
            compose.waitForIdle()
        }
    }

    @Test
    fun theInstallButtonResolvesTheLinkAndOpensTheStore() {
        // The static field is cleared so a web view from an earlier test is not taken for this
        // one's.
        RecordingWebView.last = null
        val events = openSheetAndInstall("https://install.example/brinetia")
        assertTrue("INSTALL_BRINETIA_CLICK" in events)
        settle { RecordingWebView.last != null }
        val webView = RecordingWebView.last!!
        assertEquals("https://install.example/brinetia", shadowOf(webView).lastLoadedUrl)
        // the link's page sends the browser on to the store
        val store = "market://details?id=com.brinetia.brinetia"
        // Returning true means the client handled the store URL itself; the next lines check that
        // it did so by starting an ACTION_VIEW activity for that URL.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, store))
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, started.action)
        assertEquals(store, started.dataString)
        // once the link had its time, the view is let go
        compose.mainClock.advanceTimeBy(5_000)
        settle { shadowOf(webView).wasDestroyCalled() }
    }

    @Test
    fun anEmptyInstallLinkIsTrackedAndStartsNothing() {
        RecordingWebView.last = null
        val events = openSheetAndInstall("")
        // With an empty link, the click only logs this event: no web view is created and no
        // activity is started.
        assertTrue("INVALID_INSTALL_LINK" in events)
        assertEquals(null, RecordingWebView.last)
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
    }
}
