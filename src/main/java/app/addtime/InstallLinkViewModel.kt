/*
 * Validates a user-supplied link and, if it looks like a web URL, loads it in an offscreen WebView
 * whose client gets a callback that clears the loading flag. submitLink always logs a click event
 * first. It then logs either an invalid-link event or, after a five-second wait, a timeout event
 * if loading is still set. The loading State is what callers observe, and setLoading is the only
 * thing that writes to it.
 */
package app.addtime

import android.content.Context
import android.util.Patterns
import android.webkit.WebView
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.analytics.Event
import app.time.units.TimeUnits
import app.webview.MarketLinkWebViewClient
import kotlinx.coroutines.delay
import org.json.JSONObject

class InstallLinkViewModel : ViewModel() {
    private val _loading = mutableStateOf(false)
    val loading: State<Boolean> get() = _loading

    /**
     * Called both by submitLink and by the WebView client's callback, so the flag can change while
     * submitLink is suspended.
     */
    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    suspend fun submitLink(mContext: Context, link: String) {
        val mAnalyticsTracker = AnalyticsTracker(mContext)

        /**
         * Track the install click event
         * With data {"link", url}
         */
        mAnalyticsTracker.trackEvent(
            Event(
                name = "INSTALL_BRINETIA_CLICK",
                params = JSONObject().apply {
                    put("link", link)
                },
            )
        )

        // An empty link, or one rejected by the platform's web URL pattern, is only logged: no
        // WebView is created and loading is left unchanged.
        if (link.isEmpty() || !Patterns.WEB_URL.matcher(link).matches()) {
            val mAnalyticsTracker = AnalyticsTracker(mContext)

            /**
             * Track event INVALID_INSTALL_LINK
             * With data {"link", url}
             */
            mAnalyticsTracker.trackEvent(
                Event(
                    name = "INVALID_INSTALL_LINK",
                    params = JSONObject().apply {
                        put("link", link)
                    },
                )
            )
        } else {
            setLoading(true)

            val webView = WebView(mContext).apply {
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                }

                webViewClient = MarketLinkWebViewClient(mContext) {
                    setLoading(false)
                }

                loadUrl(link)
            }

            delay(TimeUnits.secondsToMillis(5))

            // This is still true only if the client callback has not run during the five-second
            // wait; the flag is then cleared here and the attempt is logged as a timeout.
            if (loading.value) {
                setLoading(false)

                val mAnalyticsTracker = AnalyticsTracker(mContext)

                /**
                 * Track event INSTALL_LINK_TIMEOUT
                 * With data {"link", url}
                 */
                mAnalyticsTracker.trackEvent(
                    Event(
                        name = "INSTALL_LINK_TIMEOUT",
                        params = JSONObject().apply {
                            put("link", link)
                        },
                    )
                )
            }
            // the link has resolved or timed out: the view is not needed any more
            webView.destroy()
        }
    }
}
