package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

// Category Models
data class Category(
    @c_2("category_id") val categoryId: String,
    @c_2("category_name") val categoryName: String,
    @c_2("parent_id") val parentId: Int
)
