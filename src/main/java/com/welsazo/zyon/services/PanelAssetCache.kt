/*
 * Fetches QR code images from the panel servers over HTTP and keeps the latest login and playlist
 * bitmaps in memory for synchronous reads. Each loader walks the panel base URLs in order, stops
 * at the first one that yields an image, and records that base URL as active. If no URL works, the
 * cached bitmap is cleared. The refresh calls and warmup run the loads on the IO dispatcher.
 */
package com.welsazo.zyon.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.welsazo.zyon.navigation.BeaconOverlay
import com.welsazo.zyon.network.ServiceClients
import com.welsazo.zyon.utils.DeviceIdProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

object PanelAssetCache {

    private const val TAG = "PanelAssetCache"

    private val playlistQr = AtomicReference<Bitmap?>()
    private val loginQr = AtomicReference<Bitmap?>()
    /**
     * Lets only one warmup run at a time; an overlapping call returns at once without fetching.
     */
    private val warmupRunning = AtomicBoolean(false)

    // Returns null unless the URL answers successfully with an image body.
    private fun fetchBitmap(url: String): Bitmap? {
        return try {
            val request = Request.Builder().url(url).build()
            ServiceClients.defaultClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                // A missing header becomes an empty string, which fails the case-insensitive image
                // check and gives null.
                val contentType = response.header("Content-Type").orEmpty()
                if (!contentType.startsWith("image", true)) return null
                val body = response.body ?: return null
                // decodeStream can itself return null for bytes it cannot decode, and that null is
                // the result.
                body.byteStream().use { stream -> BitmapFactory.decodeStream(stream) }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun loadLoginQr(context: Context): Bitmap? {
        for (baseUrl in PanelService.getPanelUrls(context)) {
            // A base URL whose QR link cannot be built is skipped rather than ending the loop.
            val url = runCatching { BeaconOverlay.buildQrManualUrl(context, baseUrl) }.getOrNull() ?: continue
            val bitmap = fetchBitmap(url)
            if (bitmap != null) {
                loginQr.set(bitmap)
                PanelService.saveActiveBaseUrl(context, baseUrl)
                return bitmap
            }
        }
        // Clearing on total failure makes getLoginQr return null instead of an older image.
        loginQr.set(null)
        return null
    }

    private fun loadPlaylistQr(context: Context): Bitmap? {
        val deviceId = DeviceIdProvider.getPrimaryId(context)
        for (baseUrl in PanelService.getPanelUrls(context)) {
            val url = runCatching { BeaconOverlay.buildQrUrl(context, baseUrl, deviceId) }.getOrNull() ?: continue
            val bitmap = fetchBitmap(url)
            if (bitmap != null) {
                playlistQr.set(bitmap)
                PanelService.saveActiveBaseUrl(context, baseUrl)
                return bitmap
            }
        }
        playlistQr.set(null)
        return null
    }

    fun getLoginQr(): Bitmap? = loginQr.get()

    fun getPlaylistQr(): Bitmap? = playlistQr.get()

    suspend fun refreshLoginQr(context: Context): Bitmap? {
        return withContext(Dispatchers.IO) {
            loadLoginQr(context)
        }
    }

    suspend fun refreshPlaylistQr(context: Context): Bitmap? {
        return withContext(Dispatchers.IO) {
            loadPlaylistQr(context)
        }
    }

    suspend fun warmup(context: Context) {
        if (!warmupRunning.compareAndSet(false, true)) return
        try {
            withContext(Dispatchers.IO) {
                // Each load is wrapped on its own, so a failed playlist fetch still lets the login
                // fetch run.
                runCatching { loadPlaylistQr(context) }
                runCatching { loadLoginQr(context) }
            }
        } finally {
            // Resetting in finally frees the guard even after cancellation or an exception.
            warmupRunning.set(false)
        }
    }
}
