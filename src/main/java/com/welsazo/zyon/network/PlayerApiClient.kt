/*
 * Runs a blocking GET on an OkHttp client chosen by request type and returns the body text only
 * for a 2xx response.
 */
package com.welsazo.zyon.network

import okhttp3.Request

/**
 * Calls to the provider's player API: the body as text, or null on any failure.
 */
object PlayerApiClient {

    enum class RequestType { AUTH, CONTENT }

    fun request(action: String, url: String, type: RequestType, isJson: Boolean = true): String? {
        // AUTH picks shortTimeoutClient; CONTENT, the only other type, picks longTimeoutClient.
        val client = if (type == RequestType.AUTH) ServiceClients.shortTimeoutClient else ServiceClients.longTimeoutClient
        val builder = Request.Builder().url(url).get()
        if (isJson) builder.header("Accept", "application/json")
        return try {
            // execute blocks the thread; use closes the response even when reading the body
            // throws.
            client.newCall(builder.build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
