package app.session

import android.content.Context
import android.util.Patterns
import android.webkit.WebView

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import analytics.EventLogger
import analytics.Events

import kotlinx.coroutines.delay

import time.TimeUtils

import webclient.CustomWebViewClient

import webview.WebViewSettings

class UrlCheckViewModel : ViewModel() {

    private val loading = mutableStateOf(false)

    // --- state
    fun getLoading() = loading.value
    fun setLoading(inLoading: Boolean) {
        loading.value = inLoading
    }

    suspend fun verifyUrl(context: Context, url: String) {
        EventLogger(context).log(Events.urlCheckStarted(url))

        // early return if url is not valid
        if (url.isEmpty() || !Patterns.WEB_URL.matcher(url).matches()) {
            EventLogger(context).log(Events.invalidUrl(url))
            return
        }

        // Set before loadUrl so the flag is already true when any page callback runs.
        setLoading(true)

        // init webview
        val myWebView = WebViewSettings.configure(WebView(context)).apply {
            webViewClient = CustomWebViewClient(context, PageLoadListener(this@UrlCheckViewModel))
            loadUrl(url)
        }

        // check for page load
        val waitTime = TimeUtils.secondsToMillis(5)
        delay(waitTime)

        // Still loading after the 5000 ms wait counts as a timeout; clearing the flag here leaves
        // it false either way.
        if (getLoading()) {
            setLoading(false)
            EventLogger(context).log(Events.urlLoadTimedOut(url))
        }
        // the page has loaded or timed out: the view is not needed any more
        myWebView.destroy()
    }
}
