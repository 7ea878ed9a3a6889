/*
 * Checks whether the device has a network over Wi-Fi, cellular or Ethernet, and lets a connection
 * source load its data and report the result to itself.
 */
package net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import source.DataSource

fun ConnectionSource.isConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Below API 23 there is no activeNetwork, so the first network that reports capabilities is
    // used; from API 23 on, only the active network is checked.
    val capabilities = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        connectivityManager.allNetworks.firstNotNullOfOrNull { connectivityManager.getNetworkCapabilities(it) }
    } else {
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
    } ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

// Loads the value for the given context, hands it to this source and returns it
suspend fun ConnectionSource.awaitConnected(context: Context): Any? {
    // The cast throws ClassCastException when this source is not also a DataSource; onLoaded
    // receives the same result that is returned, null included.
    val result = (this as DataSource).load(context)
    onLoaded(result)
    return result
}
