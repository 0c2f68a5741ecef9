/*
 * Pairs one of seven action types with a title and an optional subtitle that defaults to null.
 */
package com.welsazo.zyon

data class SettingsAction(
    val type: SettingsActionType,
    val title: String,
    val subtitle: String? = null,
)

enum class SettingsActionType {
    CLEAR_CHANNEL_HISTORY,
    CLEAR_MOVIE_HISTORY,
    CLEAR_SERIES_HISTORY,
    CHANGE_PARENTAL_PASSWORD,
    ORDER_CHANNELS,
    ORDER_MOVIES,
    ORDER_SERIES
}
