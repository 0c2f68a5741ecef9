/*
 * Series-detail payload: seasons, extra info and episode lists keyed by string, any of which may
 * be null.
 */
package com.welsazo.zyon.models

data class SeriesInfoResponse(
    val seasons: List<SeriesSeason>?,
    val info: SeriesExtraInfo?,
    val episodes: Map<String, List<SeriesEpisodePayload>>?
)
