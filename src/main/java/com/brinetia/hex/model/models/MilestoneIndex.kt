/*
 * Only the declaration order matters: each entry's ordinal is its position.
 */
package com.brinetia.hex.model.models

/** The user's milestones, by their index in User.milestone. */
enum class MilestoneIndex {
    Milestone0,
    Milestone1
}
