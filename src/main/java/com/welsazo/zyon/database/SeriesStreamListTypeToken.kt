package com.welsazo.zyon.database

import com.welsazo.zyon.models.SeriesStream
import com.google.gson.reflect.TypeToken as a_2

/**
 * Carries the List<SeriesStream> element type for GSON list deserialization.
 */
internal class SeriesStreamListTypeToken : a_2<List<SeriesStream>>()
