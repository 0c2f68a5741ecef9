/*
 * Tags a search result with its section: live, VOD or series.
 */
package com.welsazo.zyon.models

enum class SearchResultType {
    LIVE,
    VOD,
    SERIES
}
