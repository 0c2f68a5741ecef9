/*
 * Holds server details that Gson reads; annotated properties bind snake_case JSON keys, while the
 * others match by name.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class ServerInfo(
    val xui: Boolean,
    val version: String,
    val revision: String?,
    val url: String,
    val port: String,
    @SerializedName("https_port") val httpsPort: String,
    @SerializedName("server_protocol") val serverProtocol: String,
    @SerializedName("rtmp_port") val rtmpPort: String,
    @SerializedName("timestamp_now") val timestampNow: Long,
    @SerializedName("time_now") val timeNow: String,
    val timezone: String,
)
