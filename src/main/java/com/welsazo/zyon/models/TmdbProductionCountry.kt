/*
 * Gson-mapped country entry whose JSON key iso_3166_1 fills iso31661.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class TmdbProductionCountry(
    @SerializedName("iso_3166_1") val iso31661: String,
    val name: String
)
