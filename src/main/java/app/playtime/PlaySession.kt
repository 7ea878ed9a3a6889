/*
 * Times one named play interval with SystemClock.elapsedRealtime, which keeps counting while the
 * device sleeps. An endTime of zero marks a running session; end() sets it only once, so repeated
 * calls keep the first end time, and the copy constructor duplicates name, start and end.
 */
package app.playtime

import android.os.SystemClock

class PlaySession {

    private var name: String
    private var startTime: Long
    private var endTime: Long

    constructor(name: String) {
        this.name = name
        startTime = SystemClock.elapsedRealtime()
        endTime = 0
    }

    constructor(playSession: PlaySession) {
        name = playSession.name
        startTime = playSession.startTime
        endTime = playSession.endTime
    }

    fun getName() = name

    // Time from start to end, or to now while the session is still running.
    fun getElapsedTime(): Long {
        val start = startTime
        val end = if (endTime == 0L) SystemClock.elapsedRealtime() else endTime
        return end - start
    }

    fun isEnded() = endTime != 0L

    fun end() {
        if (isEnded()) return
        endTime = SystemClock.elapsedRealtime()
    }

    fun toDailyPlayTime() = DailyPlayTime(this)

}
