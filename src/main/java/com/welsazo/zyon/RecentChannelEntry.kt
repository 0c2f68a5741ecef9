/*
 * Pairs a channel id with a Long timestamp, and as a data class it compares by value.
 */
package com.welsazo.zyon

data class RecentChannelEntry(
    val channelId: String,
    val timestamp: Long,
)
