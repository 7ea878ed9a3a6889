package com.brinetia.timetracking.model.models.install

import app.install.InstallState

class InstalledApp(name: String, state: InstallState) {

    /**
     * The init block replaces this default with the constructor's state.
     */
    var state: InstallState = InstallState.UNKNOWN
    @get:JvmName("getLastStateUpdate") @set:JvmName("setLastStateUpdate")
    var createdAt: Long = System.currentTimeMillis()
    @get:JvmName("getPid") @set:JvmName("setPid")
    var name: String = name

    init {
        this.state = state
    }

    /**
     * -1 means a usage value has not been recorded yet.
     */
    // Each property is stored in the column its Java accessors name.
    @get:JvmName("getWhenInstalled") @set:JvmName("setWhenInstalled")
    var totalTime: Long = -1L
    @get:JvmName("getDayOne") @set:JvmName("setDayOne")
    var sessionTime: Long = -1L
    @get:JvmName("getDaySeven") @set:JvmName("setDaySeven")
    var lastUsageTime: Long = -1L
    @get:JvmName("getDayThirty") @set:JvmName("setDayThirty")
    var lastSeenTime: Long = -1L
    @get:JvmName("getTimestamp") @set:JvmName("setTimestamp")
    var updatedAt: Long = System.currentTimeMillis()
    @get:JvmName("getLaunchCount") @set:JvmName("setLaunchCount")
    var score: Int = -1
    @get:JvmName("getLastUsed") @set:JvmName("setLastUsed")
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
