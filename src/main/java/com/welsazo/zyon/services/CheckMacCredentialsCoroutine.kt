/*
 * Looks up this device's portal data with a GET request whose index URL carries a hash of the
 * device's secondary id. A non-empty response body goes to decryptPayload and then to
 * parsePortalsResponse. The OkHttp callback is bridged into a suspending call. The result is
 * whatever parsePortalsResponse returns, or null on network failure, a non-success status, an
 * empty body or any exception.
 */
package com.welsazo.zyon.services

import com.welsazo.zyon.models.PanelResponse
import com.welsazo.zyon.navigation.BeaconOverlay
import com.welsazo.zyon.utils.DeviceIdProvider
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Consulta as credenciais associadas ao MAC address do dispositivo
 * usando a URL de índice do painel.
 */
internal suspend fun PanelService.checkMacCredentialsBody(baseUrl: String): PanelResponse? {
    return try {
        val mac = DeviceIdProvider.getSecondaryId(context)
        // The query id is derived from the secondary id through hashMacAddress, not taken from
        // getPrimaryId.
        val deviceId = DeviceIdProvider.hashMacAddress(mac)

        val request = Request.Builder()
            .url(BeaconOverlay.buildIndexUrl(context, baseUrl, deviceId))
            .get()
            .build()

        suspendCancellableCoroutine<PanelResponse?> { continuation ->
            val call = panelClient.newCall(request)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body?.string()
                            if (!body.isNullOrEmpty()) {
                                val decrypted = decryptPayload(body, "ZYON_10")
                                // return leaves onResponse, so the fallback resume below never
                                // runs a second time. parsePortalsResponse may still yield null.
                                return continuation.resume(parsePortalsResponse(decrypted))
                            }
                        }
                        // Reached on a non-success status or an empty body, and resumes with null
                        // so the caller never stays suspended.
                        continuation.resume(null)
                    } catch (e: Exception) {
                        continuation.resume(null)
                    } finally {
                        response.close()
                    }
                }
            })
            // Cancelling the coroutine cancels the HTTP call that is still in flight.
            continuation.invokeOnCancellation { call.cancel() }
        }
    } catch (e: Exception) {
        // Exceptions thrown while building the request or its URL also map to null.
        null
    }
}
