package com.welsazo.zyon.models

/**
 * The player API's get_vod_info answer; only the info block is read.
 */
data class VodInfoResponse(
    val info: VodInfo?
)
