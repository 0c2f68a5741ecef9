/*
 * Captures the generic List<Category> type so Gson can deserialize category arrays.
 */
package com.welsazo.zyon.database

import com.welsazo.zyon.models.Category
import com.google.gson.reflect.TypeToken

internal class CategoryListTypeToken : TypeToken<List<Category>>()
