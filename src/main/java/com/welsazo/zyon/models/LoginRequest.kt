/*
 * Groups username, password, MAC address and portal id for one login.
 */
package com.welsazo.zyon.models

data class LoginRequest(
    val username: String,
    val password: String,
    val macAddress: String,
    val portalId: String
)
