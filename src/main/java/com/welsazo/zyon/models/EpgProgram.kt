package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

// EPG Models
data class EpgProgram(
    val id: String,
    val title: String,
    val description: String?,
    @c_2("start_timestamp") val startTimestamp: String,
    @c_2("stop_timestamp") val stopTimestamp: String,
    val start: String,
    val end: String,
    @c_2("channel_id") val channelId: String,
    val lang: String?
)
