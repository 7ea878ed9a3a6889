/*
 * Holds one app's install state and usage figures, whose fields start at -1 until filled;
 * updateFrom merges newer usage numbers into an existing record while keeping its pid and state.
 */
package com.brinetia.timetracking.model.models.install

import app.install.InstallState

class InstalledApp(pid: String, state: InstallState) {

    var state: InstallState = InstallState.UNKNOWN
    var lastStateUpdate: Long = System.currentTimeMillis()
    var pid: String = pid

    /**
     * This runs after the UNKNOWN default above, so the constructor's state is the one the object
     * keeps.
     */
    init {
        this.state = state
    }

    var whenInstalled: Long = -1L
    var dayOne: Long = -1L
    var daySeven: Long = -1L
    var dayThirty: Long = -1L
    var timestamp: Long = System.currentTimeMillis()
    var launchCount: Int = -1
    var lastUsed: Long = -1L

    /**
     * Copies only the usage fields. Pid, state and lastStateUpdate stay unchanged, and it returns this
     * for chaining.
     */
    fun updateFrom(installedApp: InstalledApp): InstalledApp {
        dayOne = installedApp.dayOne
        daySeven = installedApp.daySeven
        dayThirty = installedApp.dayThirty
        timestamp = installedApp.timestamp
        launchCount = installedApp.launchCount
        lastUsed = installedApp.lastUsed
        whenInstalled = installedApp.whenInstalled
        return this
    }
}
