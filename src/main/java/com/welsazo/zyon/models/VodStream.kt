package com.welsazo.zyon.models

import com.google.gson.JsonElement as k_2
import com.google.gson.annotations.SerializedName as c_2

data class VodStream(
    @c_2("num") val numElement: k_2? = null,
    @c_2("name") val nameElement: k_2? = null,
    @c_2("title") val titleElement: k_2? = null,
    @c_2("year") val yearElement: k_2? = null,
    @c_2("stream_type") val streamTypeElement: k_2? = null,
    @c_2("stream_id") val streamIdElement: k_2? = null,
    @c_2("stream_icon") val streamIconElement: k_2? = null,
    @c_2("rating") val ratingElement: k_2? = null,
    @c_2("rating_5based") val rating5BasedElement: k_2? = null,
    @c_2("added") val addedElement: k_2? = null,
    @c_2("plot") val plotElement: k_2? = null,
    @c_2("cast") val castElement: k_2? = null,
    @c_2("director") val directorElement: k_2? = null,
    @c_2("genre") val genreElement: k_2? = null,
    @c_2("release_date") val releaseDateElement: k_2? = null,
    @c_2("youtube_trailer") val youtubeTrailerElement: k_2? = null,
    @c_2("episode_run_time") val episodeRunTimeElement: k_2? = null,
    @c_2("category_id") val categoryIdElement: k_2? = null,
    @c_2("category_ids") val categoryIdsElement: k_2? = null,
    @c_2("container_extension") val containerExtensionElement: k_2? = null,
    @c_2("custom_sid") val customSidElement: k_2? = null,
    @c_2("direct_source") val directSourceElement: k_2? = null,
    @c_2("backdrop_path") val backdropElement: k_2? = null,
    @c_2("is_favorite") val isFavorite: Boolean = false
) {
    /**
     * These are getters, so each read converts the stored element again. Only the constructor
     * elements take part in equals and copy.
     */
    val num: Int? get() = numElement.asIntFlexible()
    /**
     * name and title fall back on each other, so a record that carries only one of them gives the
     * same text from both. They differ only when both are present.
     */
    val name: String? get() = nameElement.asStringFlexible() ?: titleElement.asStringFlexible()
    val title: String? get() = titleElement.asStringFlexible() ?: nameElement.asStringFlexible()
    val year: String? get() = yearElement.asStringFlexible()
    /**
     * A record with no stream type is treated as "movie".
     */
    val streamType: String? get() = streamTypeElement.asStringFlexible() ?: "movie"
    /**
     * Whenever asLongFlexible yields null this reads as 0L, so an id of 0 cannot be told apart
     * from an absent one.
     */
    val streamId: Long get() = streamIdElement.asLongFlexible() ?: 0L
    val streamIcon: String? get() = streamIconElement.asStringFlexible()
    val rating: Double? get() = ratingElement.asDoubleFlexible()
    val rating5Based: Double? get() = rating5BasedElement.asDoubleFlexible()
    val added: String? get() = addedElement.asStringFlexible()
    val addedAsLong: Long? get() = addedElement.asLongFlexible()
    val plot: String? get() = plotElement.asJoinedString()
    val cast: String? get() = castElement.asJoinedString()
    val director: String? get() = directorElement.asJoinedString()
    val genre: String? get() = genreElement.asJoinedString()
    val genreAsList: List<String>? get() = genreElement.asStringListFlexible()
    val releaseDate: String? get() = releaseDateElement.asStringFlexible()
    val youtubeTrailer: String? get() = youtubeTrailerElement.asStringFlexible()
    val episodeRunTime: String? get() = episodeRunTimeElement.asStringFlexible()
    val episodeRunTimeAsInt: Int? get() = episodeRunTimeElement.asIntFlexible()
    val episodeRunTimeAsLong: Long? get() = episodeRunTimeElement.asLongFlexible()
    val categoryId: String? get() = categoryIdElement.asStringFlexible()
    val categoryIds: List<Int>? get() = categoryIdsElement.asIntListFlexible()
    val containerExtension: String? get() = containerExtensionElement.asStringFlexible()
    val customSid: String? get() = customSidElement.asStringFlexible()
    val directSource: String? get() = directSourceElement.asStringFlexible()
    val backdropAsList: List<String>? get() = backdropElement.asStringListFlexible()
    /**
     * A null category id and a blank one both become "0", so callers always get a non-empty key.
     * Whitespace-only ids such as "  " also map to "0", because ifBlank treats them as blank.
     */
    val categoryIdOrDefault: String get() = categoryId?.ifBlank { "0" } ?: "0"
}
