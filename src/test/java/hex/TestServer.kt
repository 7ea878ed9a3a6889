/*
 * Holds helpers shared by the suites. They start a server and write its address into the
 * hex.api.url property, wait while pumping the main looper, register a launcher activity for
 * Compose rules, reset per-process app state, and record game events. Tests call resetAppState
 * first and start a server afterwards, so the server's address replaces the loopback address that
 * the reset writes.
 */
package hex

import hexserver.HexServer
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** Starts the hex server stand-in on loopback and points the app at it. */
object TestServer {
    fun start(key: String = HexServer.DEFAULT_KEY): HexServer {
        val server = HexServer(key)
        // The URL that start returns becomes the API address the app reads.
        System.setProperty("hex.api.url", server.start(0))
        return server
    }
}

/**
 * Runs the main looper, a frame at a time, until [done] holds: the app's network calls finish on
 * other threads, and its views redraw on frames.
 */
fun awaitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    // The condition is checked before each step, so a condition that already holds costs no
    // waiting.
    while (!done() && System.currentTimeMillis() < deadline) {
        // After each 16 ms step of looper time, 10 ms of real sleep lets work on other threads
        // progress.
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    // A final check after the deadline lets a condition met on the last step still pass.
    assertTrue("condition not reached in $timeoutMillis ms", done())
}

/** Lets the compose test rule start its host activity, which the app's manifest does not declare. */
fun composeHostRule(compose: org.junit.rules.TestRule): org.junit.rules.TestRule =
    org.junit.rules.RuleChain.outerRule(object : org.junit.rules.ExternalResource() {
        override fun before() {
            val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            val component = android.content.ComponentName(context, androidx.activity.ComponentActivity::class.java)
            org.robolectric.Shadows.shadowOf(context.packageManager).apply {
                // addActivityIfNotPresent makes a repeated run of this rule harmless.
                addActivityIfNotPresent(component)
                addIntentFilterForActivity(component, android.content.IntentFilter(android.content.Intent.ACTION_MAIN).apply {
                    addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                })
            }
        }
    }).around(compose)

/** The app keeps its state per process; each test starts from a fresh user with nothing stored. */
fun resetAppState() {
    val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
    (app.net.CommonParamsClient.cookieHandler.value as java.net.CookieManager).cookieStore.removeAll()
    // Removing the cookies above logs the user out, because isLoggedIn only checks that a cookie
    // is held; clearing this slot drops stored play time.
    app.holders.AppStoreHolder.store = null
    com.brinetia.hex.Hex.unsubscribeFromEvents()
    // A loopback address with no server started on it, so a test that starts no server cannot
    // reach one left by an earlier test.
    System.setProperty("hex.api.url", "http://127.0.0.1:9/")
    // Saving and applying an empty object clears any features that an earlier test stored.
    app.features.FeatureRepository.saveUpdatedFeatures(context, org.json.JSONObject())
    app.features.FeatureRepository.updateFeatures(context)
    // the sign-up set, read once per process, is read now, before a test stores features
    app.features.FeatureRepository.getFeature(context, "sign_up_features")
    kotlinx.coroutines.runBlocking {
        // These are the flags that acceptTerms and the tutorial flow use: terms not accepted,
        // tutorial shown.
        datastore.PreferenceStore.saveBoolean(context, "accepted_terms", false)
        datastore.PreferenceStore.saveBoolean(context, "tutorial_visibility", true)
    }
}

/** The names of the events the game receives while [block] runs. */
fun eventsDuring(block: () -> Unit): List<String> {
    val events = java.util.Collections.synchronizedList(mutableListOf<String>())
    // The subscription stays in place after this returns; gameCallsReportToTheSubscribedGame ends
    // it with unsubscribeFromEvents.
    com.brinetia.hex.Hex.subscribeToEvents { events.add(it) }
    block()
    return events
}
