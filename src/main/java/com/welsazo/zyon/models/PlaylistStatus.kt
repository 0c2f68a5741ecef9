/*
 * Has a single constant, so valueOf accepts only the name ACTIVE.
 */
package com.welsazo.zyon.models

/**
 * Stored by name in saved_playlists.status (schema default 'ACTIVE') and read back with valueOf.
 */
enum class PlaylistStatus {
    ACTIVE
}
