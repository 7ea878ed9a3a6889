package hex

import hexserver.HexServer
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** Starts the hex server stand-in on loopback and points the app at it. */
object TestServer {
    fun start(key: String = HexServer.DEFAULT_KEY): HexServer {
        val server = HexServer(key)
        System.setProperty("hex.api.url", server.start(0))
        return server
    }
}

/** Runs the main looper until [done] holds, as the app's network calls finish on other threads. */
fun awaitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    assertTrue("condition not reached in $timeoutMillis ms", done())
}

/** Lets the compose test rule start its host activity, which the app's manifest does not declare. */
fun composeHostRule(compose: org.junit.rules.TestRule): org.junit.rules.TestRule =
    org.junit.rules.RuleChain.outerRule(object : org.junit.rules.ExternalResource() {
        override fun before() {
            val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            val component = android.content.ComponentName(context, androidx.activity.ComponentActivity::class.java)
            org.robolectric.Shadows.shadowOf(context.packageManager).apply {
                addActivityIfNotPresent(component)
                addIntentFilterForActivity(component, android.content.IntentFilter(android.content.Intent.ACTION_MAIN).apply {
                    addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                })
            }
        }
    }).around(compose)
