/*
 * One displayable search hit with its result type; the matching source stream object, if set,
 * comes along.
 */
package com.welsazo.zyon.models

data class SearchResultItem(
    val id: Long,
    val title: String,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val type: SearchResultType,
    // Reference to original objects
    val liveStream: LiveStream? = null,
    val vodStream: VodStream? = null,
    val seriesStream: SeriesStream? = null
)
