package com.brinetia.timetracking.model.models.install

import installstate.InstallState

class InstalledApp(name: String, state: InstallState) {

    /**
     * The init block replaces this default with the constructor's state.
     */
    var state: InstallState = InstallState.UNKNOWN
    var createdAt: Long = System.currentTimeMillis()
    var name: String = name

    init {
        this.state = state
    }

    /**
     * -1 means a usage value has not been recorded yet.
     */
    var totalTime: Long = -1L
    var sessionTime: Long = -1L
    var lastUsageTime: Long = -1L
    var lastSeenTime: Long = -1L
    var updatedAt: Long = System.currentTimeMillis()
    var score: Int = -1
    var usageCount: Long = -1L

    /**
     * Copies only the usage fields. Name, state and createdAt stay unchanged, and it returns this
     * for chaining.
     */
    fun updateFrom(installedApp: InstalledApp): InstalledApp {
        sessionTime = installedApp.sessionTime
        lastUsageTime = installedApp.lastUsageTime
        lastSeenTime = installedApp.lastSeenTime
        updatedAt = installedApp.updatedAt
        score = installedApp.score
        usageCount = installedApp.usageCount
        totalTime = installedApp.totalTime
        return this
    }
}
