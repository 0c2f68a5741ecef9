package com.welsazo.zyon

/**
 * A settings row; subtitle defaults to null when none is given.
 */
data class SettingsAction(
    val type: SettingsActionType,
    val title: String,
    val subtitle: String? = null,
)
