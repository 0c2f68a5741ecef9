package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field but id is nullable, so season and episode numbers may be absent.
 */
data class TmdbEpisodeDetails(
    val id: Long,
    val name: String?,
    val overview: String?,
    @c_2("still_path") val stillPath: String?,
    @c_2("air_date") val airDate: String?,
    val runtime: Int?,
    @c_2("season_number") val seasonNumber: Int?,
    @c_2("episode_number") val episodeNumber: Int?,
)
