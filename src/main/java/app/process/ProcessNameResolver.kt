package app.process

import android.app.Application
import android.os.Build

object ProcessNameResolver {
    /**
     * Retrieves the name of the currently-running process.
     *
     * In API 28 and later, this is easy enough.
     *
     * However, in versions prior, we need to fall back to the hidden [android.app.ActivityThread].
     */
    fun getCurrentProcessName(): String {
        // access the current process name, which varies by API level.
        val processName = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before API 28 the name comes from the hidden class by reflection. A missing class or
            // method, or a null result, throws here.
            val class_ = Class.forName("android.app.ActivityThread")
            val method = class_.getDeclaredMethod("currentProcessName")
            method.invoke(null) as String
        } else {
            Application.getProcessName()
        }
        // Turns a null name into an empty string, so callers always get a non-null value.
        return processName.orEmpty()
    }
}
