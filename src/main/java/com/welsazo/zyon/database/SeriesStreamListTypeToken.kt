/*
 * Captures List<SeriesStream> as a runtime type for Gson to deserialize series arrays.
 */
package com.welsazo.zyon.database

import com.welsazo.zyon.models.SeriesStream
import com.google.gson.reflect.TypeToken

internal class SeriesStreamListTypeToken : TypeToken<List<SeriesStream>>()
