package app.install.ui

/**
 * An empty suspending action.
 */
internal suspend fun NoOpSuspendAction() { }
