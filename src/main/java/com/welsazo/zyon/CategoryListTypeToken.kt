package com.welsazo.zyon

import com.welsazo.zyon.models.Category

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclass that fixes the a_2 type argument as List<Category>.
 */
internal class CategoryListTypeToken : a_2<List<Category>>()
