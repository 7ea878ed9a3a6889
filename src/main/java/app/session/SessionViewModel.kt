package app.session

import android.content.Context
import android.os.SystemClock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import events.EventLogger
import events.Events

import api.result.AddTimeError as ApiError
import api.result.AddTimeSuccess as ApiSuccess

import app.holders.AppStoreHolder
import app.playtime.PlaySession

import com.brinetia.hex.model.models.AddTimeResponse

import com.brinetia.hex.model.models.User

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import network.NetworkUtils

import repository.UserRepository

import storage.SessionStore

import time.TimeUtils

class SessionViewModel : ViewModel() {
    // config
    val startDelay = TimeUtils.secondsToMillis(3)
    // polls are skipped when the app has been inactive for longer than this
    val sessionTimeout = TimeUtils.secondsToMillis(60)

    // vars
    lateinit var playSession: PlaySession
    private var pollJob: Job? = null
    private var lastActiveTime = SystemClock.elapsedRealtime()

    // live data
    private val userData = MutableLiveData<User?>(null)

    // state
    fun getUserData() = userData

    companion object {
        /**
         * Requires start() to have set playSession first; otherwise the lateinit read throws.
         */
        suspend fun fetchUser(context: Context, viewModel: SessionViewModel): User? {
            // stop play session
            viewModel.playSession.end()
            // Copied after end() because playSession is replaced on the next line.
            val endedPlaySession = PlaySession(viewModel.playSession)
            // create a new play session for the next call
            viewModel.playSession = PlaySession(context.packageName)
            // check for the sessionTimeout
            val elapsed = SystemClock.elapsedRealtime() - viewModel.lastActiveTime
            // On this path the ended session is neither saved nor uploaded.
            if (elapsed > viewModel.sessionTimeout) {
                // only log a timeout if it was exceeded by no more than the start delay
                if (!(elapsed - viewModel.startDelay > viewModel.sessionTimeout))
                    EventLogger(context).log(Events.sessionExpired())
                return null
            }
            // return early if user is logged out
            if (!UserRepository.isLoggedIn(context)) {
                SessionStore.saveSession(endedPlaySession)
                EventLogger(context).log(
                    Events.loggedOutPlayTime(SessionStore.storedPlayTime()?.getTotalTime() ?: 0L)
                )
                return null
            }
            // call to server
            val pending = SessionStore.pendingPlayTime()
            val dailyPlayTime =
                (pending?.addSession(endedPlaySession)
                    ?: endedPlaySession.toDailyPlayTime())
            when (val call = UserRepository.uploadPlayTime(context, dailyPlayTime)) {
                is ApiSuccess -> {
                    val user = (call.response as AddTimeResponse).user
                    EventLogger(context).updateUser(user)
                    return user
                }
                is ApiError -> {
                    // the stored time is kept for the next upload
                    pending?.let { AppStoreHolder.store = it }
                    EventLogger(context).log(
                        Events.apiError(call)
                    )
                }
            }
            return null
        }
    }

    fun stop(context: Context) {
        EventLogger(context).log(Events.pollStopped())
        pollJob?.cancel()
    }

    fun start(context: Context) {
        // create a new play session
        playSession = PlaySession(context.packageName)
        // restart the poll job
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            // only start the upload job if we have internet connection
            if (!NetworkUtils.isConnected(context)) return@launch
            // log start event
            EventLogger(context).log(Events.pollStarted())

            // initial start delay
            delay(startDelay)

            // start polling
            while (true) {
                // Null on timeout, logout or an API error, so observers see the user cleared.
                userData.value = fetchUser(context, this@SessionViewModel)
                delay(startDelay)
            }
        }
    }

    fun isRunning(): Boolean {
        return pollJob?.isActive == true
    }

    fun markActive(context: Context) {
        // compare elapsed time since the last touch
        val timeSinceLastActive = SystemClock.elapsedRealtime() - lastActiveTime
        if (timeSinceLastActive > sessionTimeout && isRunning()) {
            EventLogger(context).log(Events.resumedAfterTimeout())
        }
        // always override the last active time
        lastActiveTime = SystemClock.elapsedRealtime()
    }
}
