/*
 * Hosts a web view whose client is built from the sport endpoint that HorizonRegistry returns.
 * onCreate runs the SignalTelemetryGuard check, sets the layout and background, assigns the web
 * view, configures it and only then binds it to its client, so binding finds the client already
 * installed. The view is destroyed together with the activity.
 */
package com.welsazo.zyon

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.welsazo.zyon.navigation.HorizonRegistry
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.utils.BackgroundManager

import androidx.appcompat.app.AppCompatActivity
import webview.FallbackWebViewClient

class SportActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    /**
     * Runs only after webView is assigned in onCreate; touching the lateinit field earlier would
     * throw.
     */
    private fun setUpWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            loadsImagesAutomatically = true
            allowFileAccess = false
        }
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = FallbackWebViewClient(this, HorizonRegistry.getSportEndpoint(this))
        webView.webChromeClient = WebChromeClient()
    }

    // Hands the web view to its client if the client is the sport one set above.
    private fun bindWebViewClient() {
        (webView.webViewClient as? FallbackWebViewClient)?.bindTo(webView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.activity_sport)
        BackgroundManager.setActivityBackground(this)
        webView = findViewById(R.id.webView)
        setUpWebView()
        bindWebViewClient()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back only steps through the page history when there is an earlier entry; otherwise the
        // default handling, such as finishing the activity, applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
