/*
 * Login outcome: success flag, plus a message and credentials that default to null.
 */
package com.welsazo.zyon.models

data class LoginResponse(
    val success: Boolean,
    val message: String? = null,
    val credentials: UserCredentials? = null
)
