/*
 * Carries one episode's details; every field except id is nullable, so callers must handle absent
 * names, images, dates, runtime and numbering.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class TmdbEpisodeDetails(
    val id: Long,
    val name: String?,
    val overview: String?,
    @SerializedName("still_path") val stillPath: String?,
    @SerializedName("air_date") val airDate: String?,
    val runtime: Int?,
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("episode_number") val episodeNumber: Int?,
)
