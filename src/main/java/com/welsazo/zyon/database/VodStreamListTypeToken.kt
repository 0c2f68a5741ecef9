package com.welsazo.zyon.database

import com.welsazo.zyon.models.VodStream
import com.google.gson.reflect.TypeToken as a_2

/**
 * Type tokens for GSON deserialization of lists.
 */
internal class VodStreamListTypeToken : a_2<List<VodStream>>()
