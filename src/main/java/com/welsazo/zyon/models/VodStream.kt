/*
 * Models one on-demand video entry parsed by Gson, keeping every keyed field as a raw JsonElement
 * so the payload's type for a field is not fixed at parse time. The computed properties below
 * convert those elements on each read through the Flexible and joined helpers, adding fallbacks
 * where a value is absent. Nothing is cached, so every access repeats the conversion.
 */
package com.welsazo.zyon.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which lets missing keys keep these defaults; isFavorite is a plain Boolean
 * defaulting to false rather than a raw element.
 */
data class VodStream(
    @SerializedName("num") val numElement: JsonElement? = null,
    @SerializedName("name") val nameElement: JsonElement? = null,
    @SerializedName("title") val titleElement: JsonElement? = null,
    @SerializedName("year") val yearElement: JsonElement? = null,
    @SerializedName("stream_type") val streamTypeElement: JsonElement? = null,
    @SerializedName("stream_id") val streamIdElement: JsonElement? = null,
    @SerializedName("stream_icon") val streamIconElement: JsonElement? = null,
    @SerializedName("rating") val ratingElement: JsonElement? = null,
    @SerializedName("rating_5based") val rating5BasedElement: JsonElement? = null,
    @SerializedName("added") val addedElement: JsonElement? = null,
    @SerializedName("plot") val plotElement: JsonElement? = null,
    @SerializedName("cast") val castElement: JsonElement? = null,
    @SerializedName("director") val directorElement: JsonElement? = null,
    @SerializedName("genre") val genreElement: JsonElement? = null,
    @SerializedName("release_date") val releaseDateElement: JsonElement? = null,
    @SerializedName("youtube_trailer") val youtubeTrailerElement: JsonElement? = null,
    @SerializedName("episode_run_time") val episodeRunTimeElement: JsonElement? = null,
    @SerializedName("category_id") val categoryIdElement: JsonElement? = null,
    @SerializedName("category_ids") val categoryIdsElement: JsonElement? = null,
    @SerializedName("container_extension") val containerExtensionElement: JsonElement? = null,
    @SerializedName("custom_sid") val customSidElement: JsonElement? = null,
    @SerializedName("direct_source") val directSourceElement: JsonElement? = null,
    @SerializedName("backdrop_path") val backdropElement: JsonElement? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean = false
) {
    val num: Int? get() = numElement.asIntFlexible()
    // name and title fall back on each other, so when only one of the two keys is present both
    // properties return the same text.
    val name: String? get() = nameElement.asStringFlexible() ?: titleElement.asStringFlexible()
    val title: String? get() = titleElement.asStringFlexible() ?: nameElement.asStringFlexible()
    val year: String? get() = yearElement.asStringFlexible()
    // When the helper yields null, the stream type reads as "movie".
    val streamType: String? get() = streamTypeElement.asStringFlexible() ?: "movie"
    // A null result maps to 0L, so callers cannot tell an absent id from a literal zero.
    val streamId: Long get() = streamIdElement.asLongFlexible() ?: 0L
    val streamIcon: String? get() = streamIconElement.asStringFlexible()
    val rating: Double? get() = ratingElement.asDoubleFlexible()
    val rating5Based: Double? get() = rating5BasedElement.asDoubleFlexible()
    val added: String? get() = addedElement.asStringFlexible()
    // Reads the same added element as added, but as a Long.
    val addedAsLong: Long? get() = addedElement.asLongFlexible()
    // plot, cast, director and genre go through asJoinedString, while genreAsList reads the same
    // genre element as a list.
    val plot: String? get() = plotElement.asJoinedString()
    val cast: String? get() = castElement.asJoinedString()
    val director: String? get() = directorElement.asJoinedString()
    val genre: String? get() = genreElement.asJoinedString()
    val genreAsList: List<String>? get() = genreElement.asStringListFlexible()
    val releaseDate: String? get() = releaseDateElement.asStringFlexible()
    val youtubeTrailer: String? get() = youtubeTrailerElement.asStringFlexible()
    val episodeRunTime: String? get() = episodeRunTimeElement.asStringFlexible()
    // The run time element is offered as String, Int and Long, each converted independently from
    // one element.
    val episodeRunTimeAsInt: Int? get() = episodeRunTimeElement.asIntFlexible()
    val episodeRunTimeAsLong: Long? get() = episodeRunTimeElement.asLongFlexible()
    val categoryId: String? get() = categoryIdElement.asStringFlexible()
    val categoryIds: List<Int>? get() = categoryIdsElement.asIntListFlexible()
    val containerExtension: String? get() = containerExtensionElement.asStringFlexible()
    val customSid: String? get() = customSidElement.asStringFlexible()
    val directSource: String? get() = directSourceElement.asStringFlexible()
    val backdropAsList: List<String>? get() = backdropElement.asStringListFlexible()
    // Null or blank both become "0": for example, null gives "0", "  " gives "0", and "12" stays
    // "12".
    val categoryIdOrDefault: String get() = categoryId?.ifBlank { "0" } ?: "0"
}
