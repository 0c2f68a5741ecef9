/*
 * Gson-mapped record for one production company, where only the logo path and origin country may
 * be null.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class TmdbProductionCompany(
    val id: Long,
    val name: String,
    @SerializedName("logo_path") val logoPath: String?,
    @SerializedName("origin_country") val originCountry: String?
)
