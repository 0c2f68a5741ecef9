package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

// EPG Models
data class EpgProgram(
    val id: String,
    val title: String,
    val description: String?,
    @SerializedName("start_timestamp") val startTimestamp: String,
    @SerializedName("stop_timestamp") val stopTimestamp: String,
    val start: String,
    val end: String,
    @SerializedName("channel_id") val channelId: String,
    val lang: String?
)
