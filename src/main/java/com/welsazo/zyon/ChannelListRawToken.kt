package com.welsazo.zyon

import vh.a_2

/**
 * Unlike the other tokens, the type argument here is MutableList<RecentChannelEntry>.
 */
internal class ChannelListRawToken : a_2<MutableList<RecentChannelEntry>>()
