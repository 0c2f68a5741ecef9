package com.welsazo.zyon.services

import android.util.Base64
import android.util.Log
import com.welsazo.zyon.models.PanelResponse
import com.welsazo.zyon.navigation.BeaconOverlay
import com.welsazo.zyon.utils.DeviceIdProvider
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Autenticação por MAC address via mhso.php.
 *
 * Fluxo:
 * 1. Obtém o MAC address e o ID do dispositivo usando DeviceIdProvider
 * 2. Cria JSON: {"mac_address":"...","app_device_id":"..."}
 * 3. Codifica o JSON em Base64
 * 4. Envia via POST para mhso.php
 * 5. Descriptografa a resposta
 * 6. Extrai o resultado do JSON resultante
 */

private const val REPEAT_COUNT = 2 // Repetidas conexoes autenticadoras

/**
 * Tries at most REPEAT_COUNT (2) times and returns the first registration that parses, or null if
 * all attempts fail. Network and parse errors never escape.
 */
internal suspend fun PanelService.authenticateByMacBody(baseUrl: String): PanelResponse? { // Caso tenha falhado na primeira, faz de novo

    var authPanelResponse: PanelResponse? = null

    REPEAT_COUNT.let {

        for (i in 0 until it) {

            // Once a result is set, later iterations do nothing. The loop is not broken out of.
            if (authPanelResponse!=null) continue

            try {
                // Obtém o MAC address e o ID do dispositivo usando DeviceIdProvider
                val macAddress = DeviceIdProvider.getSecondaryId(context)
                val deviceId = DeviceIdProvider.getPrimaryId(context)
                // Cria JSON com MAC e ID do dispositivo
                val authJson = org.json.JSONObject().apply {
                    put("mac_address", macAddress)
                    put("app_device_id", deviceId)
                }

                // Codifica em Base64
                val encodedData = Base64.encodeToString(
                    authJson.toString().toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )

                // Cria payload JSON com campo "data"
                val payloadJson = org.json.JSONObject().apply {
                    put("data", encodedData)
                }

                // Endpoint mhso.php
                val body = payloadJson.toString().toRequestBody(
                    "application/json".toMediaTypeOrNull()
                )

                val request = Request.Builder()
                    .url(BeaconOverlay.buildMhsoUrl(context, baseUrl))
                    .post(body)
                    .build()

                val response = suspendCancellableCoroutine<Response?> { continuation ->
                    val call = panelClient.newCall(request)
                    call.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            continuation.resume(null)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            continuation.resume(response)
                        }
                    })
                    // Cancelling the coroutine aborts the HTTP call so it does not keep running.
                    continuation.invokeOnCancellation {
                        call.cancel()
                    }
                }

                if (response != null && response.isSuccessful) {
                    val authEncBody = response.body?.string()

                    if (authEncBody.isNullOrEmpty()) {
                        Log.w("PanelService","Resposta vazia do mhso.php (tentativa ${i+1})")
                    } else {
                        // Descriptografa a resposta
                        val decryptedBody = decryptPayload(authEncBody, "ZYON_10")
                        // Parsing only happens when both the decrypted text and the trimmed text are
                        // non-empty.
                        if (decryptedBody.length>0 && decryptedBody.trim().toString()!="") {
                            // Parseia o JSON resultante
                            val panelResponse = parseRegistrationResponse(decryptedBody)
                            // A null parse leaves authPanelResponse unset, so the next attempt
                            // still runs.
                            if (panelResponse!=null)
                                authPanelResponse = panelResponse
                        } else {
                            Log.w("PanelService","Resposta descriptografada vazia (tentativa ${i+1})")
                        }
                    }
                } else {
                    // The code is null when the request failed at the network level.
                    Log.e("PanelService","Erro na autenticação por MAC (tentativa ${i+1}): ${response?.code}")
                    response?.close()
                }

                // Waits 300 ms only between the first and second attempts. There is no wait after
                // the last one.
                if (i==0 && authPanelResponse==null)
                    delay(300)

            } catch (e: Exception) {
                // An exception counts as a failed attempt and gets the same single 300 ms pause
                // before the retry.
                if (i==0 && authPanelResponse==null)
                    delay(300)
            }
        }

    }

    return authPanelResponse

}
