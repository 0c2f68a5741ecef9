/*
 * Carries a collection's id, name and nullable image paths, bound from snake_case JSON keys.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class TmdbCollection(
    val id: Long,
    val name: String,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
)
