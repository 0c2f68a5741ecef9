/*
 * Pairs a genre id with its name; property names match JSON keys directly.
 */
package com.welsazo.zyon.models

data class TmdbGenre(
    val id: Int,
    val name: String,
)
