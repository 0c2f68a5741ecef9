package com.welsazo.zyon

import com.welsazo.zyon.models.Category

import com.google.gson.reflect.TypeToken

/**
 * Subclass that fixes the TypeToken type argument as List<Category>.
 */
internal class CategoryListTypeToken : TypeToken<List<Category>>()
