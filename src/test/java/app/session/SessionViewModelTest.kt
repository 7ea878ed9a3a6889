/*
 * Drives SessionViewModel's polling against a test server, using Robolectric's clock and looper.
 * play advances the shadow system clock, so the elapsed play time is exact, and poll calls
 * fetchUser directly instead of waiting for the schedule. The tests cover an upload that updates
 * the held user, a timed-out session that sends nothing until markActive, logged-out time that is
 * stored and sent once after login, an API error that keeps the stored time, and a stop during an
 * upload.
 */
package app.session

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import auth.LoginManager
import hex.TestServer
import hex.awaitUntil
import hex.eventsDuring
import hex.resetAppState
import hexserver.HexServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import storage.SessionStore
import user.identity.DeviceIdentity
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class SessionViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private lateinit var server: HexServer
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh view model.
     */
    private val session = SessionViewModel()

    @Before
    fun start() {
        resetAppState()
        server = TestServer.start()
    }

    @After
    fun stop() {
        session.stop(context)
        server.stop()
    }

    private fun login() = runBlocking { LoginManager.login(context) }

    /**
     * The server's record for this device's user, found by the id that DeviceIdentity returns.
     */
    private fun player() = server.player(runBlocking { DeviceIdentity().getUserId(context) })!!

    private fun play(seconds: Long) = ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))

    private fun poll() = runBlocking { SessionViewModel.fetchUser(context, session) }

    @Test
    fun pollsUploadThePlayTimeAndHoldTheUpdatedUser() {
        login()
        // The player starts at 58 000 ms. The checks below expect the first upload to add at least
        // 3 000 ms and to bring back a user with 1 unit.
        player().timePlayed = 58_000
        session.start(context)
        awaitUntil {
            // Each check runs half a second of main-looper time so that the view model's scheduled
            // poll comes due.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            session.getUserData().value != null
        }
        val user = session.getUserData().value!!
        assertEquals(1, user.units)
        assertTrue(player().timePlayed >= 61_000)
    }

    @Test
    fun aPollAfterTheSessionTimedOutSendsNothing() {
        login()
        session.start(context)
        // Sixty-two seconds without activity time the session out, so the poll sends nothing and
        // returns no user.
        play(62)
        val events = eventsDuring { assertNull(poll()) }
        assertEquals(listOf("ADD_TIME_PAUSED"), events)
        assertEquals(0L, player().timePlayed)
        // activity again: the next poll counts from the new session
        session.markActive(context)
        play(4)
        // Only the 4 seconds since markActive reach the server; the 62 idle seconds are dropped.
        assertEquals(4_000L, poll()!!.let { player().timePlayed })
    }

    @Test
    fun timeLoggedOutIsSentOnceWithTheFirstUploadAfterLogin() {
        // Without a login, a poll can only store the time.
        session.start(context)
        play(5)
        val events = eventsDuring { assertNull(poll()) }
        assertEquals(listOf("ADD_TIME_SAVED"), events)
        assertEquals(5_000L, SessionStore.storedPlayTime()!!.getTotalTime())
        // After login, the next upload carries the stored 5 000 ms plus the 2 000 ms played since,
        // 7 000 in all, and clears the store; the next second then arrives alone, making 8 000.
        login()
        play(2)
        poll()
        assertEquals(7_000L, player().timePlayed)
        assertNull(SessionStore.storedPlayTime())
        play(1)
        poll()
        assertEquals(8_000L, player().timePlayed)
    }

    @Test
    fun anApiErrorIsLoggedAndLeavesNoUserButKeepsTheStoredTime() {
        session.start(context)
        play(5)
        poll()
        login()
        // From here the server fails this player's uploads.
        server.closeHexFor(player().huid)
        play(3)
        val events = eventsDuring { assertNull(poll()) }
        assertEquals(listOf("ADD_TIME_FAIL"), events)
        // The 5 000 ms stored before login plus the 3 000 ms of the failed upload remain stored: 8
        // 000 ms.
        assertEquals(8_000L, SessionStore.storedPlayTime()!!.getTotalTime())
    }

    @Test
    fun stoppingDuringAnUploadReportsNoFailure() {
        login()
        // A bound socket that never answers; accepting on it below holds the upload's connection
        // open while stop runs.
        ServerSocket(0).use { silent ->
            silent.soTimeout = 10_000
            // This replaces the TestServer address set in start, so the poll's upload goes to the
            // silent socket.
            System.setProperty("hex.api.url", "http://127.0.0.1:${silent.localPort}/")
            session.start(context)
            // Three seconds of main-looper time let the first poll begin its upload.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            // the poll's upload has reached a server that does not answer
            silent.accept().use {
                val events = eventsDuring {
                    session.stop(context)
                    ShadowLooper.idleMainLooper()
                }
                // Only the stop event appears: the interrupted upload adds no ADD_TIME_FAIL.
                assertEquals(listOf("TIME_TRACKING_STOP"), events)
                assertFalse(session.isRunning())
            }
        }
    }
}
