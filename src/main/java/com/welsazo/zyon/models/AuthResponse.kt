package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

// Auth Response Models
data class AuthResponse(
    @SerializedName("user_info") val userInfo: UserInfo,
    @SerializedName("server_info") val serverInfo: ServerInfo
)
