/*
 * Holds JSON-encoded content for one category of a type, timestamped when constructed.
 */
package com.welsazo.zyon.models

data class SavedContent(
    val id: Long = 0,
    val type: String,
    val categoryId: String,
    val jsonData: String,
    val lastUpdated: Long = System.currentTimeMillis()
)
