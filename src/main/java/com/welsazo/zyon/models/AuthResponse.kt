package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

// Auth Response Models
data class AuthResponse(
    @c_2("user_info") val userInfo: UserInfo,
    @c_2("server_info") val serverInfo: ServerInfo
)
