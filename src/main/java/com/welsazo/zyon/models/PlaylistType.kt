/*
 * Three playlist sources; valueOf throws for any other stored name.
 */
package com.welsazo.zyon.models

/**
 * Stored by name in saved_playlists.type (schema default 'M3U') and read back with valueOf.
 */
enum class PlaylistType {
    M3U,
    M3U8,
    XTREAM_CODES
}
