/*
 * Names the two kinds of kids' content: movies and series.
 */
package com.welsazo.zyon.models

enum class KidsContentType {
    MOVIE,
    SERIES
}
