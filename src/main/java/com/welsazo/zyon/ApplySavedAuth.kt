package com.welsazo.zyon

import com.welsazo.zyon.models.SavedAuth

fun SeriesInfoActivity.applySavedAuth(saved: SavedAuth) {
    setUsername(saved.username)
    setServerUrl(saved.serverUrl)
    setPassword(saved.password)
    getEpisodeAdapter().setSeriesId(saved.username)
    // These refreshes come last, after username, server URL and password are set.
    refreshContinue()
    refreshFavoriteButton()
}
