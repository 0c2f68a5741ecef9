package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

/**
 * The player API's user_info block; exp_date arrives as Unix seconds in a string.
 */
data class UserInfo(
    val auth: Int?,
    val status: String?,
    @SerializedName("exp_date") val expDate: String?,
    val message: String?
)
