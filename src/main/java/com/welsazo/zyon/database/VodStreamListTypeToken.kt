package com.welsazo.zyon.database

import com.welsazo.zyon.models.VodStream
import com.google.gson.reflect.TypeToken

/**
 * Type tokens for GSON deserialization of lists.
 */
internal class VodStreamListTypeToken : TypeToken<List<VodStream>>()
