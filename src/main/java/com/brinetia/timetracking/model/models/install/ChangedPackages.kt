package com.brinetia.timetracking.model.models.install

/**
 * A record of the packages the system reported as changed up to [sequenceNumber]; one row per
 * request, keyed by its time.
 */
class ChangedPackages(
    val sequenceNumber: Int,
    val changedPackages: List<String> = emptyList(),
    val requestTime: Long = System.currentTimeMillis()
)
