package com.welsazo.zyon

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclass that fixes the a_2 type argument as List<RecentChannelEntry>.
 */
internal class ChannelListSnapshotToken : a_2<List<RecentChannelEntry>>()
