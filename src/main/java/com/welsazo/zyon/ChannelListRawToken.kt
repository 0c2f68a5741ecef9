package com.welsazo.zyon

import com.google.gson.reflect.TypeToken as a_2

/**
 * Unlike the other tokens, the type argument here is MutableList<RecentChannelEntry>.
 */
internal class ChannelListRawToken : a_2<MutableList<RecentChannelEntry>>()
