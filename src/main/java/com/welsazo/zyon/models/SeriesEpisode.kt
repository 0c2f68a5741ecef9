/*
 * Holds one episode of a series, linked to its series by seriesId, with optional media, timing and
 * text fields.
 */
package com.welsazo.zyon.models

/**
 * lastUpdated defaults to the construction time in epoch milliseconds, and copy() keeps that stamp
 * unless a new one is passed.
 */
data class SeriesEpisode(
    val episodeId: String,
    val seriesId: Long,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val episodeCode: String,
    val title: String,
    val containerExtension: String?,
    val duration: String?,
    val durationSecs: Int?,
    val releaseDate: String?,
    val stillPath: String?,
    val coverBig: String?,
    val rating: String?,
    val plot: String?,
    val overview: String?,
    val tmdbId: Long?,
    val added: String?,
    val customSid: String?,
    val directSource: String?,
    val lastUpdated: Long = System.currentTimeMillis()
)
