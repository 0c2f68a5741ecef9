package com.welsazo.zyon.models

/**
 * Data class for tracking playlist synchronization history.
 *
 * @property id Unique identifier for the history entry.
 * @property playlistId Associated playlist ID.
 * @property timestamp When the sync occurred.
 * @property success Whether the sync completed successfully.
 * @property errorMessage Error details, empty by default.
 * @property durationMs How long the sync took in milliseconds.
 * @property itemsSynced Number of items synced.
 * @property playlistVersion Playlist data version.
 */
data class PlaylistSyncHistory(
    val id: Long = 0,
    val playlistId: Long,
    val timestamp: Long = System.currentTimeMillis(),
    val success: Boolean,
    val errorMessage: String = "",
    val durationMs: Long = 0,
    val itemsSynced: Int = 0,
    val playlistVersion: Int = 1
)
