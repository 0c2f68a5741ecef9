/*
 * Gson type token for a mutable list of RecentChannelEntry.
 */
package com.welsazo.zyon

import com.google.gson.reflect.TypeToken

internal class ChannelListRawToken : TypeToken<MutableList<RecentChannelEntry>>()
