/*
 * Models one live stream entry as read by Gson. Each JSON key is kept as a raw nullable
 * JsonElement, and typed getters convert it on demand through the asStringFlexible, asIntFlexible,
 * asLongFlexible and asIntListFlexible helpers. The getters have no backing fields, so every read
 * converts the element again. The generated equals and hashCode compare only the raw constructor
 * elements.
 */
package com.welsazo.zyon.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class LiveStream(
    @SerializedName("num") val numElement: JsonElement? = null,
    @SerializedName("name") val nameElement: JsonElement? = null,
    @SerializedName("stream_type") val streamTypeElement: JsonElement? = null,
    @SerializedName("stream_id") val streamIdElement: JsonElement? = null,
    @SerializedName("stream_icon") val streamIconElement: JsonElement? = null,
    @SerializedName("epg_channel_id") val epgChannelIdElement: JsonElement? = null,
    @SerializedName("added") val addedElement: JsonElement? = null,
    @SerializedName("custom_sid") val customSidElement: JsonElement? = null,
    @SerializedName("tv_archive") val tvArchiveElement: JsonElement? = null,
    @SerializedName("direct_source") val directSourceElement: JsonElement? = null,
    @SerializedName("tv_archive_duration") val tvArchiveDurationElement: JsonElement? = null,
    @SerializedName("category_id") val categoryIdElement: JsonElement? = null,
    @SerializedName("category_ids") val categoryIdsElement: JsonElement? = null,
    @SerializedName("thumbnail") val thumbnailElement: JsonElement? = null,
) {
    val num: Int?
        get() = numElement.asIntFlexible()

    val name: String?
        get() = nameElement.asStringFlexible()

    val streamType: String?
        get() = streamTypeElement.asStringFlexible() ?: "live"

    /**
     * Whenever the helper yields null, the id becomes 0L, so callers cannot tell an absent id from
     * a real 0.
     */
    val streamId: Long
        get() = streamIdElement.asLongFlexible() ?: 0L

    val streamIcon: String?
        get() = streamIconElement.asStringFlexible()

    val epgChannelId: String?
        get() = epgChannelIdElement.asStringFlexible()

    val added: String?
        get() = addedElement.asStringFlexible()

    /**
     * Reads the same addedElement as added, converted to Long instead of String.
     */
    val addedAsLong: Long?
        get() = addedElement.asLongFlexible()

    val customSid: String?
        get() = customSidElement.asStringFlexible()

    val tvArchive: Int?
        get() = tvArchiveElement.asIntFlexible()

    val directSource: String?
        get() = directSourceElement.asStringFlexible()

    val tvArchiveDuration: Int?
        get() = tvArchiveDurationElement.asIntFlexible()

    val categoryId: String?
        get() = categoryIdElement.asStringFlexible()

    /**
     * orEmpty turns null into "", and ifBlank turns that into "0". So null or "  " give "0", while
     * "12" stays "12".
     */
    val categoryIdOrDefault: String
        get() = categoryId.orEmpty().ifBlank { "0" }

    val categoryIds: List<Int>?
        get() = categoryIdsElement.asIntListFlexible()

    val thumbnail: String?
        get() = thumbnailElement.asStringFlexible()
}
