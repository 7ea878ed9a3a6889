/*
 * Suspending callable that runs the held activity's launch and ignores its result.
 */
package app.hex.activity

import com.brinetia.hex.view.activity.HexActivity

class ActivityLaunchLambda(private val activity: HexActivity) {
    suspend operator fun invoke() {
        activity.launch()
    }
}
