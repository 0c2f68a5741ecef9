package com.welsazo.zyon.models

/**
 * Both iso31661 and name are declared non-null, unlike most sibling model fields.
 */
data class TmdbProductionCountry(
    @ph.c_2("iso_3166_1") val iso31661: String,
    val name: String
)
