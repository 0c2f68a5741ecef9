package com.welsazo.zyon

/**
 * Subclass that fixes the a_2 type argument as List<RecentChannelEntry>.
 */
internal class ChannelListSnapshotToken : vh.a_2<List<RecentChannelEntry>>()
