package com.welsazo.zyon

import com.google.gson.reflect.TypeToken

/**
 * Subclass that fixes the TypeToken type argument as List<RecentChannelEntry>.
 */
internal class ChannelListTypeToken : TypeToken<List<RecentChannelEntry>>()
