/*
 * Pairs a list of Portal entries with a hasAccounts flag.
 */
package com.welsazo.zyon.models

data class PanelResponse(
    val portals: List<Portal>,
    val hasAccounts: Boolean
)
