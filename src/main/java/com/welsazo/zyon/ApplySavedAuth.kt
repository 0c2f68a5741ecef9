/*
 * Copies the saved username, server URL and password onto the activity, then refreshes
 * continue-watching and the favorite button.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SavedAuth

fun SeriesInfoActivity.applySavedAuth(saved: SavedAuth) {
    username = saved.username
    serverUrl = saved.serverUrl
    password = saved.password
    episodeAdapter.setSeriesId(saved.username)
    refreshContinueWatching()
    updateFavoriteButton()
}
