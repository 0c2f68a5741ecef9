/*
 * Holds one JSON-encoded category list tagged by type, timestamped when constructed.
 */
package com.welsazo.zyon.models

data class SavedCategories(
    val id: Long = 0,
    val type: String,
    val jsonData: String,
    val lastUpdated: Long = System.currentTimeMillis()
)
