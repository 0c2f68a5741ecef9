package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so a season missing any value still builds; callers check each.
 */
data class SeriesSeason(
    @c_2("air_date") val airDate: String?,
    @c_2("episode_count") val episodeCount: Int?,
    val id: Long?,
    val name: String?,
    val overview: String?,
    @c_2("season_number") val seasonNumber: Int?,
    @c_2("vote_average") val voteAverage: Double?,
    val cover: String?,
    @c_2("cover_big") val coverBig: String?
)
