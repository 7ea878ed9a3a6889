package app.playtime

import java.util.Calendar
import java.util.Date

class DailyPlayTime {

    private var totalTime: Long = 0
    private val pid: String
    /**
     * Holds the time of the last check. Each check moves it to now.
     */
    private val calendar: Calendar

    constructor(pid: String) {
        this.pid = pid
        calendar = Calendar.getInstance()
        calendar.time = Date()
    }

    constructor(playSession: PlaySession) : this(playSession.getName()) {
        addSession(playSession)
    }

    fun getPid() = pid

    // Resets the total when the day has changed since the last check.
    fun getTotalTime(): Long {
        val today = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.time = Date()
        // Only DAY_OF_YEAR is compared, so the same day number in another year is treated as the
        // same day.
        if (today != calendar.get(Calendar.DAY_OF_YEAR)) totalTime = 0
        return totalTime
    }

    // Only ended sessions are counted; a new day starts a fresh total.
    fun addSession(playSession: PlaySession): DailyPlayTime {
        if (!playSession.isEnded()) return this
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.time = Date()
        if (day == calendar.get(Calendar.DAY_OF_YEAR)) {
            // The whole session lands on the day it is added, even if it began the day before.
            totalTime += playSession.getElapsedTime()
        } else {
            totalTime = playSession.getElapsedTime()
        }
        return this
    }

}
