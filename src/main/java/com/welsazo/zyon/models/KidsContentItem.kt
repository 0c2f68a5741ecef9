package com.welsazo.zyon.models

/**
 * Semantic model for a single content item in the Kids Zone.
 */
data class KidsContentItem(
    val type: KidsContentType,
    val contentId: Long,
    val title: String,
    val posterUrl: String?,
    val genre: String?,
    val year: String?,
    val rating: String?,
    val progressPercentage: Int? = null
)
