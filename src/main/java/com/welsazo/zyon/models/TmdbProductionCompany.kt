package com.welsazo.zyon.models

/**
 * name is required, while logoPath and originCountry may be null.
 */
data class TmdbProductionCompany(
    val id: Long,
    val name: String,
    @ph.c_2("logo_path") val logoPath: String?,
    @ph.c_2("origin_country") val originCountry: String?
)
