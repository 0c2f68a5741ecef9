/*
 * bindTo installs this client and loads the first URL built by HorizonRegistry. Each main-frame
 * error then reloads the endpoint on the next base URL from PanelService, using each one once,
 * until the list runs out.
 */
package webview

import android.app.Activity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.welsazo.zyon.navigation.HorizonRegistry
import com.welsazo.zyon.services.PanelService

/**
 * Loads a panel endpoint into the WebView it is bound to. When the page fails, the next panel URL
 * is tried; with none left the error callback runs.
 */
open class FallbackWebViewClient(
    private val activity: Activity,
    private val endpoint: String,
    private val onLoaded: () -> Unit = {},
    private val onError: (String) -> Unit = {}
) : WebViewClient() {

    // The first panel URL is skipped; toMutableList gives each instance its own list, and each
    // failure consumes one entry.
    private val remainingUrls = PanelService.getPanelUrls(activity).drop(1).toMutableList()

    fun bindTo(webView: WebView) {
        webView.webViewClient = this
        webView.loadUrl(HorizonRegistry.buildPanelUrl(activity, endpoint))
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onLoaded()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Subresource errors are ignored, so only a failed main page moves on to another URL.
        if (request?.isForMainFrame != true) return
        val next = remainingUrls.removeFirstOrNull()
        if (view != null && next != null) {
            // A slash is added only when missing, so base "x" and endpoint "y" give "x/y".
            view.loadUrl((if (next.endsWith("/")) next else "$next/") + endpoint)
        } else {
            onError(error?.description?.toString() ?: endpoint)
        }
    }
}
