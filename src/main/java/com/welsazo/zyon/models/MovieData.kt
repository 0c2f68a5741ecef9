/*
 * Holds one movie entry read from JSON with Gson, where each @SerializedName annotation maps a
 * snake_case key onto a camelCase property.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

/**
 * Only streamId is declared non-null; every other field may be null when its key is absent.
 */
data class MovieData(
    @SerializedName("stream_id")
    val streamId: Long,

    val name: String?,
    val title: String?,
    val year: String?,

    val added: String?,

    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("category_ids")
    val categoryIds: List<Int>?,

    @SerializedName("container_extension")
    val containerExtension: String?,

    @SerializedName("custom_sid")
    val customSid: String?,
    @SerializedName("direct_source")
    val directSource: String?,
)
