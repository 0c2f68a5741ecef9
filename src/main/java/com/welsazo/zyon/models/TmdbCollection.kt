package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Poster and backdrop paths are nullable; only id and name are required.
 */
data class TmdbCollection(
    val id: Long,
    val name: String,
    @c_2("poster_path") val posterPath: String?,
    @c_2("backdrop_path") val backdropPath: String?,
)
