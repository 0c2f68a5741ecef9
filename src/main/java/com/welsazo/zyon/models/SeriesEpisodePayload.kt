package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

/**
 * One episode of get_series_info's "episodes" map, as the player API sends it; every field is
 * nullable, so an episode missing any value still builds.
 */
data class SeriesEpisodePayload(
    val id: String?,
    @SerializedName("episode_num") val episodeNum: Int?,
    val title: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    val info: SeriesEpisodeInfo?,
    @SerializedName("custom_sid") val customSid: String?,
    val added: String?,
    val season: Int?,
    @SerializedName("direct_source") val directSource: String?
)
