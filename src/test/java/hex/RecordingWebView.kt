/*
 * Provides a Robolectric shadow for WebView that keeps ShadowWebView's loading and stores the real
 * WebView behind each loadUrl call in a static slot.
 */
package hex

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView loads nothing; this one also keeps the last WebView asked to load a page. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @RealObject
    private lateinit var webView: WebView

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        last = webView
    }

    companion object {
        /**
         * Static and shared by every instance, so it holds the most recent WebView until a test
         * sets it back.
         */
        var last: WebView? = null
    }
}
