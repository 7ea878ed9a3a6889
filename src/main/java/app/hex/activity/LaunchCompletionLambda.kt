/*
 * Suspending callable that runs the activity's launch and passes its return value to the
 * completion callback.
 */
package app.hex.activity

import com.brinetia.hex.Hex
import com.brinetia.hex.view.activity.HexActivity

class LaunchCompletionLambda(
    private val callback: Hex.OnCompletionCallback,
    private val activity: HexActivity
) {
    suspend operator fun invoke() {
        callback.onCompletion(activity.launch())
    }
}
