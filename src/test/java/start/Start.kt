package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinetia.hex.view.activity.HexActivity
import hex.awaitUntil
import hex.resetAppState
import hexserver.HexServer
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Runs the app the way the game does: the server stand-in on loopback, HexActivity under
 * Robolectric, the game's launch call and a touch; then prints what the screen shows and writes a
 * screenshot. Not part of the test suite: README gives the command.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class Start {
    /**
     * The key comes from the hex.api.key system property and falls back to the server's default
     * key.
     */
    private val server = HexServer(System.getProperty("hex.api.key", HexServer.DEFAULT_KEY))
    /**
     * Not a rule itself; it runs only inside the chain below.
     */
    private val compose = createAndroidComposeRule<HexActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            resetAppState()
            // Port 0 takes a free port; the returned base URL is published before the activity
            // starts.
            System.setProperty("hex.api.url", server.start(0))
        }

        override fun after() = server.stop()
    }).around(compose)

    @Test
    fun run() {
        val activity = compose.activity
        var launched: Boolean? = null
        activity.launch { launched = it }
        // Waits only for the callback to arrive; a false result is printed, not treated as a
        // failure.
        awaitUntil { launched != null }
        println("launch(callback) -> $launched")
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 400f, 0))
        awaitUntil { compose.onAllNodesWithText("Start earning").fetchSemanticsNodes().isNotEmpty() }
        // The same 600 ms wait the layout tests use before touching a sheet.
        Thread.sleep(600)
        compose.waitForIdle()

        val height = compose.onRoot().fetchSemanticsNode().size.height
        println("The screen shows:")
        // The unmerged tree lists each text node separately. The `!!` cannot fail, because the
        // matcher requires the Text key. The filter uses the same on-screen rule as onScreen in
        // the layout tests.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < height && it.boundsInRoot.bottom > 0 }
            .forEach { node -> println("  " + node.config.getOrNull(SemanticsProperties.Text)!!.joinToString(" ")) }

        // A relative default resolves against the working directory; mkdirs makes sure the folder
        // exists before the write.
        val file = File(System.getProperty("hex.screenshot", "target/hex-screen.png")).absoluteFile
        file.parentFile.mkdirs()
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
