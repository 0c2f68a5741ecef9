/*
 * Gson fills tmdbId from the JSON field tmdb_id, leaving null when absent.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class SeriesExtraInfo(
    @SerializedName("tmdb_id") val tmdbId: Int?
)
