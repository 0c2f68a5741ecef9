package com.welsazo.zyon.models

/**
 * Data class representing aggregated statistics for a playlist.
 *
 * @property playlistId The unique identifier of the playlist.
 * @property liveCategoriesCount The number of live TV categories.
 * @property vodCategoriesCount The number of VOD categories.
 * @property seriesCategoriesCount The number of series categories.
 * @property favoritesCount The number of favorites.
 * @property recentChannelsCount The number of recent channels.
 * @property totalSizeMB The total size of playlist data in MB.
 * @property lastUpdated Timestamp of the last update.
 */
data class PlaylistStats(
    val playlistId: Long,
    val liveCategoriesCount: Int = 0,
    val vodCategoriesCount: Int = 0,
    val seriesCategoriesCount: Int = 0,
    val favoritesCount: Int = 0,
    val recentChannelsCount: Int = 0,
    val totalSizeMB: Double = 0.0,
    val lastUpdated: Long = System.currentTimeMillis()
)
