/*
 * Fetches get_series_info for one series on Dispatchers.IO and flattens its season-keyed episode
 * map into SeriesEpisode records. getSeriesInfo returns the parsed response or null, and the
 * caller then hands that response to buildEpisodeList along with the series id and a poster. Apart
 * from the shared Gson instance, neither method keeps any state.
 */
package com.welsazo.zyon.services

import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.models.SeriesInfoResponse
import com.welsazo.zyon.network.PlayerApiClient
import com.welsazo.zyon.network.ServiceClients
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Busca temporadas e episódios de uma série na player API (get_series_info) e os converte na
 * lista de episódios que a tela de detalhes mostra e guarda no banco.
 */
class SeriesDetailsService {

    private val gson = ServiceClients.gson

    /**
     * Null when the request fails or the body does not parse.
     */
    suspend fun getSeriesInfo(
        serverUrl: String,
        username: String,
        password: String,
        seriesId: Long
    ): SeriesInfoResponse? = withContext(Dispatchers.IO) {
        // series_id follows the same query as the catalogue calls, and trimEnd keeps a single
        // slash before player_api.php.
        val url = "${serverUrl.trimEnd('/')}/player_api.php?username=$username&password=$password" +
            "&action=$ACTION&series_id=$seriesId"
        val body = PlayerApiClient.request(ACTION, url, PlayerApiClient.RequestType.CONTENT)
            ?: return@withContext null
        // A parse error gives null, just like a failed request, so callers can't tell the two
        // apart.
        try {
            gson.fromJson(body, SeriesInfoResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Episodes without an id are skipped. A missing season comes from the map key, a missing
     * number is 0, and the code follows the database's form, so season 1 episode 5 gives S01E05,
     * which also stands in for a blank title. The poster passed in fills a missing cover_big.
     */
    fun buildEpisodeList(
        response: SeriesInfoResponse,
        seriesId: Long,
        fallbackPoster: String?
    ): List<SeriesEpisode> {
        // Seasons follow the map's iteration order and episodes keep their order within each
        // season; nothing is sorted.
        return response.episodes.orEmpty().flatMap { (seasonKey, payloads) ->
            payloads.orEmpty().mapNotNull { payload ->
                val episodeId = payload.id?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                // An explicit season wins over the key: season 2 under key "1" gives 2, while a
                // key of "x" with no season gives 0.
                val seasonNumber = payload.season ?: seasonKey.toIntOrNull() ?: 0
                val episodeNumber = payload.episodeNum ?: 0
                // Locale.US keeps the digits ASCII whatever the device locale; numbers above 99
                // print in full, so episode 100 gives S01E100.
                val episodeCode = String.format(Locale.US, "S%02dE%02d", seasonNumber, episodeNumber)
                val info = payload.info
                SeriesEpisode(
                    episodeId = episodeId,
                    seriesId = seriesId,
                    seasonNumber = seasonNumber,
                    episodeNumber = episodeNumber,
                    episodeCode = episodeCode,
                    title = payload.title?.takeIf { it.isNotBlank() } ?: episodeCode,
                    containerExtension = payload.containerExtension,
                    duration = info?.duration,
                    durationSecs = info?.durationSecs,
                    releaseDate = info?.releaseDate,
                    stillPath = info?.movieImage,
                    coverBig = info?.coverBig ?: fallbackPoster,
                    rating = info?.rating,
                    plot = info?.plot,
                    overview = null,
                    tmdbId = info?.tmdbId?.toLongOrNull(),
                    added = payload.added,
                    customSid = payload.customSid,
                    directSource = payload.directSource
                )
            }
        }
    }

    companion object {
        private const val ACTION = "get_series_info"
    }
}
