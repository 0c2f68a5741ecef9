/*
 * Gson fills one season per JSON object, mapping snake_case keys through @SerializedName; every
 * field is nullable, so a missing key leaves null rather than failing.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class SeriesSeason(
    @SerializedName("air_date") val airDate: String?,
    @SerializedName("episode_count") val episodeCount: Int?,
    val id: Long?,
    val name: String?,
    val overview: String?,
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("vote_average") val voteAverage: Double?,
    val cover: String?,
    @SerializedName("cover_big") val coverBig: String?
)
