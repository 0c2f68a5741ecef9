/*
 * Holds one portal's panel id, name and URL.
 */
package com.welsazo.zyon.models

data class Portal(
    val id: Long = 0,
    val panelId: String,
    val name: String,
    val url: String,
    val lastUpdated: Long = System.currentTimeMillis()
) {
    /**
     * Sets id to 0 and lastUpdated to the time of construction.
     */
    constructor(panelId: String, name: String, url: String) : this(0, panelId, name, url, System.currentTimeMillis())
}
