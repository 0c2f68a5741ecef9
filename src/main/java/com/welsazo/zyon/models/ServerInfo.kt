package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Ports are kept as strings, and revision is the only field that may be null.
 */
data class ServerInfo(
    val xui: Boolean,
    val version: String,
    val revision: String?,
    val url: String,
    val port: String,
    @c_2("https_port") val httpsPort: String,
    @c_2("server_protocol") val serverProtocol: String,
    @c_2("rtmp_port") val rtmpPort: String,
    @c_2("timestamp_now") val timestampNow: Long,
    @c_2("time_now") val timeNow: String,
    val timezone: String,
)
