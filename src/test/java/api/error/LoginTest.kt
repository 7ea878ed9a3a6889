/*
 * Runs LoginManager and ErrorMapper's login and add-time calls against a local HexServer started
 * for each test. The tests check the user and features that a successful login yields, the events
 * and error fields of a refused signature, and the errors returned without a session or without a
 * server. Every test begins with resetAppState. The server is kept in a nullable field so that
 * stop can shut it down even after a failed assertion.
 */
package api.error

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.result.AddTimeError
import app.features.FeatureRepository
import app.playtime.DailyPlayTime
import auth.LoginManager
import config.SheetMode
import errors.AppError
import hex.TestServer
import hex.eventsDuring
import hex.resetAppState
import hexserver.HexServer
import kotlinx.coroutines.runBlocking
import login.LoginFailure
import login.LoginSuccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoginTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private var server: HexServer? = null

    @Before
    fun reset() = resetAppState()

    @After
    fun stop() {
        server?.stop()
    }

    @Test
    fun loginGivesTheServersUserAndStoresItsFeatures() {
        server = TestServer.start().apply {
            setRewards(300, "https://install.example/brinetia")
            // The login stores these features, so FeatureRepository and SheetMode read them
            // afterwards; resetAppState cleared any earlier ones.
            setFeatures("""{"minimal_onboarding": {"is_enabled": true, "params": {}, "tseg_name": "a"}}""")
        }
        val result = runBlocking { LoginManager.login(context) }
        val user = (result as LoginSuccess).user
        assertEquals(300, user.maxUnits)
        assertEquals("https://install.example/brinetia", user.installLink)
        // Both checks pass only because the login stored the server's feature set.
        assertTrue(FeatureRepository.getFeature(context, "minimal_onboarding").enabled)
        assertTrue(SheetMode.isMinimal(context))
    }

    @Test
    fun aBadSignatureGivesTheServersError() {
        // Giving the server a key other than DEFAULT_KEY makes it reject the app's request
        // signature.
        server = TestServer.start(key = "another key")
        val events = eventsDuring { assertEquals(LoginFailure, runBlocking { LoginManager.login(context) }) }
        assertEquals(listOf("LOGIN_FAIL"), events)
        // Calling ErrorMapper directly exposes the code, domain and message that LoginManager
        // reduces to LoginFailure.
        val error = runBlocking { ErrorMapper.instance.login(context) } as AddTimeError
        assertEquals(401, error.code)
        assertEquals("auth", error.domain)
        assertEquals("bad signature", error.message)
    }

    @Test
    fun callsWithoutASessionOrServerAreErrors() {
        server = TestServer.start()
        // The server is running, but resetAppState removed every cookie, so add-time is refused
        // with 401.
        val noSession = runBlocking { ErrorMapper.instance.addTime(context, DailyPlayTime(context.packageName)) } as AddTimeError
        assertEquals(401 to "not logged in", noSession.code to noSession.message)
        // After the server stops, the same mapper reports code 1400 with the network error text.
        server!!.stop()
        val offline = runBlocking { ErrorMapper.instance.login(context) } as AddTimeError
        assertEquals(1400, offline.code)
        assertEquals(AppError.resolveMessage(context, com.brinetia.hex.R.string.common_error_network_body), offline.message)
    }
}
