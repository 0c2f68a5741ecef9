package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only streamId is non-nullable; callers must handle null for every other field.
 */
data class MovieData(
    @c_2("stream_id")
    val streamId: Long,

    val name: String?,
    val title: String?,
    val year: String?,

    val added: String?,

    @c_2("category_id")
    val categoryId: String?,
    @c_2("category_ids")
    val categoryIds: List<Int>?,

    @c_2("container_extension")
    val containerExtension: String?,

    @c_2("custom_sid")
    val customSid: String?,
    @c_2("direct_source")
    val directSource: String?,
)
