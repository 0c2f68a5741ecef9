package com.welsazo.zyon.database

import com.welsazo.zyon.models.Category
import com.google.gson.reflect.TypeToken as a_2

/**
 * Carries the List<Category> element type for GSON list deserialization.
 */
internal class CategoryListTypeToken : a_2<List<Category>>()
