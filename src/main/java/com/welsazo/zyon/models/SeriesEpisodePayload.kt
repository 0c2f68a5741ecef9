package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * One episode of get_series_info's "episodes" map, as the player API sends it; every field is
 * nullable, so an episode missing any value still builds.
 */
data class SeriesEpisodePayload(
    val id: String?,
    @c_2("episode_num") val episodeNum: Int?,
    val title: String?,
    @c_2("container_extension") val containerExtension: String?,
    val info: SeriesEpisodeInfo?,
    @c_2("custom_sid") val customSid: String?,
    val added: String?,
    val season: Int?,
    @c_2("direct_source") val directSource: String?
)
