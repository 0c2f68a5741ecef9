package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * tmdbId and season are strings here, unlike the numeric fields in SeriesEpisode, so copying needs
 * conversion.
 */
data class SeriesEpisodeInfo(
    @c_2("release_date") val releaseDate: String?,
    val plot: String?,
    @c_2("duration_secs") val durationSecs: Int?,
    val duration: String?,
    @c_2("movie_image") val movieImage: String?,
    val bitrate: Int?,
    val rating: String?,
    val season: String?,
    @c_2("tmdb_id") val tmdbId: String?,
    @c_2("cover_big") val coverBig: String?
)
