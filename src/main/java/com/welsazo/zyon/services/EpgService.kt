/*
 * Turns a stream's short EPG listing into display rows. getEpgData builds the request URL natively
 * and fetches it through PlayerApiClient on the IO dispatcher. It parses the body as an
 * EpgResponse, first after Base64-decoding it and then as plain JSON. buildDisplayItems sorts
 * programs by start time, decodes titles and descriptions, and formats HH:mm ranges. Every failure
 * yields an empty list rather than an exception.
 */
package com.welsazo.zyon.services

import android.util.Base64
import com.welsazo.zyon.models.EpgDisplayItem
import com.welsazo.zyon.models.EpgProgram
import com.welsazo.zyon.models.EpgResponse
import com.welsazo.zyon.network.PlayerApiClient
import com.welsazo.zyon.network.ServiceClients
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import md.StartupInitializer

class EpgService {

    /**
     * Runs on every construction, so it completes before any method of the instance can reach the
     * native URL builder.
     */
    init {
        StartupInitializer.initialize()
    }

    private val gson = ServiceClients.gson

    private external fun nativeBuildEpgUrl(serverUrl: String, token: String, streamId: String, limit: Long): String

    private fun decodeBase64(base64Str: String?): String {
        return try {
            // Null or empty input returns an empty string at once; if decoding throws, the raw
            // input is returned, so plain-text fields still show.
            if (base64Str.isNullOrEmpty()) return ""
            String(Base64.decode(base64Str, Base64.DEFAULT), Charsets.UTF_8)
        } catch (_: Exception) {
            base64Str ?: ""
        }
    }

    private fun buildDisplayItems(epgListings: List<EpgProgram>): List<EpgDisplayItem> {
        // Epoch seconds, the unit of the program timestamps; they are multiplied by 1000 only for
        // formatting.
        val nowTimestamp = System.currentTimeMillis() / 1000L
        val items = mutableListOf<EpgDisplayItem>()

        val sorted = epgListings.sortedWith(StartTimeComparator())
        sorted.forEach { program ->
            try {
                val startTs = program.startTimestamp.toLongOrNull() ?: 0L
                val stopTs = program.stopTimestamp.toLongOrNull() ?: 0L
                // Both ends are inclusive: with start 1000 and stop 2000, a now of 1000 or 2000
                // marks the program current.
                val isCurrent = nowTimestamp in startTs..stopTs

                // Formats in the device's default time zone, so a start of 3600 shows as 01:00
                // under UTC.
                val format = SimpleDateFormat("HH:mm", Locale.getDefault())
                val startTimeStr = format.format(Date(startTs * 1000L))
                val stopTimeStr = format.format(Date(stopTs * 1000L))

                items.add(
                    EpgDisplayItem(
                        time = "$startTimeStr - $stopTimeStr",
                        title = decodeBase64(program.title),
                        description = decodeBase64(program.description),
                        isCurrentProgram = isCurrent,
                        startTimestamp = startTs,
                        stopTimestamp = stopTs
                    )
                )
            } catch (_: Exception) {
            }
        }
        return items
    }

    suspend fun getEpgData(serverUrl: String, password: String, streamId: String, limit: Long): List<EpgDisplayItem> = withContext(Dispatchers.IO) {
        try {
            val urlStr = nativeBuildEpgUrl(serverUrl, password, streamId, limit)

            val response = PlayerApiClient.request("get_short_epg", urlStr, PlayerApiClient.RequestType.CONTENT, isJson = true)

            if (!response.isNullOrEmpty()) {
                // Tenta decodificar o Base64 se for uma string Base64 simples
                try {
                    // Base64.DEFAULT throws on characters outside its alphabet, which sends a
                    // plain JSON body to the direct parse below.
                    val decodedResponse = String(Base64.decode(response, Base64.DEFAULT), Charsets.UTF_8)
                    val epgResponse = gson.fromJson(decodedResponse, EpgResponse::class.java)
                    buildDisplayItems(epgResponse.epgListings)
                } catch (_: Exception) {
                    // Tenta decodificar o json diretamente
                    try {
                        val epgResponse = gson.fromJson(response, EpgResponse::class.java)
                        buildDisplayItems(epgResponse.epgListings)
                    } catch (e2: Exception) {
                        e2.message
                        emptyList()
                    }
                }
            } else {
                emptyList()
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    private class StartTimeComparator : Comparator<EpgProgram> {
        override fun compare(o1: EpgProgram, o2: EpgProgram): Int {
            // Missing or non-numeric start times compare as 0, so those programs sort first, and
            // sortedWith keeps ties in response order.
            val t1 = o1.startTimestamp.toLongOrNull() ?: 0L
            val t2 = o2.startTimestamp.toLongOrNull() ?: 0L
            return compareValues(t1, t2)
        }
    }
}
