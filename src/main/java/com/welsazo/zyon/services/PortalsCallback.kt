/*
 * An OkHttp callback that completes a suspended coroutine with the portal list. A successful
 * non-empty body goes through the service's decryptPayload and parsePortalsResponse, and any other
 * outcome resumes with null.
 */
package com.welsazo.zyon.services

import com.welsazo.zyon.models.Portal
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PortalsCallback(
    private val baseUrl: String,
    private val continuation: CancellableContinuation<List<Portal>?>,
    private val service: PanelService
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.isSuccessful) {
                val text = response.body?.string()
                if (!text.isNullOrEmpty()) {
                    val decrypted = service.decryptPayload(text, "ZYON_10")
                    decrypted.take(200)
                    val panelResponse = service.parsePortalsResponse(decrypted)
                    if (panelResponse != null) {
                        panelResponse.portals.size
                        continuation.resume(panelResponse.portals)
                        // The return skips the null resume below, so the continuation resumes only
                        // once; finally still closes the response.
                        return
                    }
                }
            }
            continuation.resume(null)
        } catch (e: Exception) {
            // Read or parse errors resume with null rather than leaving the caller suspended.
            continuation.resume(null)
        } finally {
            response.close()
        }
    }
}
