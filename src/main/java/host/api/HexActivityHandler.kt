/*
 * Base class for connection sources: it keeps whatever setResult last received in a public field
 * and, on an error code, may hide the Hex screen found from the given context.
 */
package host.api

import android.content.Context
import net.ConnectionSource
import time.findActivity
import com.brinetia.hex.view.activity.HexActivity

abstract class HexActivityHandler : ConnectionSource {

    @JvmField
    var result: Any? = null

    override fun setResult(result: Any?) {
        this.result = result
    }

    fun handleCode(context: Context, code: Int, domain: String, message: String) {
        // Code 782 closes the Hex screen if it is showing.
        if (code == 782) {
            val activity = context.findActivity()
            if (activity is HexActivity) {
                activity.hideHex()
            }
        }
    }

}
