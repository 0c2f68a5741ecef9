package com.welsazo.zyon.models

/**
 * Kids Zone content page.
 *
 * Holds the items plus a hasMore flag telling whether more pages exist.
 */
data class KidsContentPage(
    val items: List<KidsContentItem>,
    val hasMore: Boolean
)
