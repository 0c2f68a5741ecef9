package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

data class SeriesExtraInfo(
    @c_2("tmdb_id") val tmdbId: Int?
)
