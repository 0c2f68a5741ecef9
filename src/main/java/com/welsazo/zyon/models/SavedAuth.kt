/*
 * Holds a username, password and server URL together with message, status and expiry strings.
 */
package com.welsazo.zyon.models

/**
 * createdAt defaults to construction time, and portalId stays null unless one is passed.
 */
data class SavedAuth(
    val id: Long = 0,
    val username: String,
    val password: String,
    val serverUrl: String,
    val message: String,
    val status: String,
    val expDate: String,
    val isLastSelected: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val portalId: String? = null
)
