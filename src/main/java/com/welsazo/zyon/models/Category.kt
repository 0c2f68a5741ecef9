package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

// Category Models
data class Category(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("parent_id") val parentId: Int
)
