package com.welsazo.zyon.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.welsazo.zyon.utils.BackdropPathDeserializer

/**
 * The info block of get_vod_info; backdrop_path may be a list or a single string.
 */
data class VodInfo(
    val name: String?,
    val plot: String?,
    val description: String?,
    val rating: Double?,
    val genre: String?,
    val cast: String?,
    val actors: String?,
    val director: String?,
    @SerializedName("tmdb_id") val tmdbId: Int?,
    @SerializedName("backdrop_path") @JsonAdapter(BackdropPathDeserializer::class) val backdropPath: List<String>?
)
