/*
 * Carries episode details read with Gson, where SerializedName maps snake_case JSON keys such as
 * release_date onto camelCase properties.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

/**
 * tmdbId is a String here, while SeriesEpisode stores it as a Long.
 */
data class SeriesEpisodeInfo(
    @SerializedName("release_date") val releaseDate: String?,
    val plot: String?,
    @SerializedName("duration_secs") val durationSecs: Int?,
    val duration: String?,
    @SerializedName("movie_image") val movieImage: String?,
    val bitrate: Int?,
    val rating: String?,
    val season: String?,
    @SerializedName("tmdb_id") val tmdbId: String?,
    @SerializedName("cover_big") val coverBig: String?
)
