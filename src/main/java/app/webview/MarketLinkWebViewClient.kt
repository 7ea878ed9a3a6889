/*
 * Intercepts WebView navigation to market-scheme links. For any such link onPlayStore runs first.
 * Links whose id is com.brinetia.brinetia are opened by an external activity, and others are
 * logged as an analytics event and left to the WebView. Both URL-loading overloads share this
 * handler.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AnalyticsTracker
import app.analytics.Event
import org.json.JSONObject

class MarketLinkWebViewClient(
    private val context: Context,
    private val onPlayStore: () -> Unit
) : WebViewClient() {
    private fun handleMarketLink(marketLink: Uri): Boolean {
        // The scheme check is case-sensitive, and a null scheme yields false, so such links fall
        // to the WebView.
        val isMarketLink = marketLink.scheme.equals("market", ignoreCase = false)
        val isOwnApp = marketLink.getQueryParameter("id") == "com.brinetia.brinetia"
        if (isMarketLink) {
            onPlayStore()
            // Returning true stops the WebView from loading the link; false lets it try to load
            // the URI itself.
            return if (isOwnApp) {
                val intent = Intent(Intent.ACTION_VIEW, marketLink)
                context.startActivity(intent)
                true
            } else {
                AnalyticsTracker(context = context).trackEvent(
                    event = Event(
                        name = "INVALID_INSTALL_GAME",
                        params = JSONObject().put("marketLink", "$marketLink")
                    )
                )
                false
            }
        } else {
            return false
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleMarketLink(marketLink = request.url)

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        handleMarketLink(marketLink = Uri.parse(url))
}
