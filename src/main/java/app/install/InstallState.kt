/*
 * Three plain states with no data attached; callers compare the entries directly.
 */
package app.install

/** What is known of an app on the device. */
enum class InstallState {
    INSTALLED,
    UNKNOWN,
    REMOVED
}
