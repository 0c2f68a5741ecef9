/*
 * Holds one series entry as Gson fills it: each JSON key is kept as a raw JsonElement, and typed
 * read-only properties convert it each time they are read through helper extensions. Keeping raw
 * elements moves type conversion out of deserialization and into the getters. Most getters return
 * null when conversion yields nothing. A few supply fallbacks: title uses name, streamType uses
 * "series", seriesId uses 0 and categoryIdOrDefault uses "0". The object has no mutable state.
 */
package com.welsazo.zyon.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Modelo de serie.
 */
data class SeriesStream(
    @SerializedName("num") val numElement: JsonElement? = null,
    @SerializedName("name") val nameElement: JsonElement? = null,
    @SerializedName("title") val titleElement: JsonElement? = null,
    @SerializedName("year") val yearElement: JsonElement? = null,
    @SerializedName("stream_type") val streamTypeElement: JsonElement? = null,
    @SerializedName("series_id") val seriesIdElement: JsonElement? = null,
    @SerializedName("cover") val coverElement: JsonElement? = null,
    @SerializedName("plot") val plotElement: JsonElement? = null,
    @SerializedName("cast") val castElement: JsonElement? = null,
    @SerializedName("director") val directorElement: JsonElement? = null,
    @SerializedName("genre") val genreElement: JsonElement? = null,
    @SerializedName("release_date") val releaseDateElement: JsonElement? = null,
    @SerializedName("releaseDate") val releaseDateAltElement: JsonElement? = null,
    @SerializedName("last_modified") val lastModifiedElement: JsonElement? = null,
    @SerializedName("rating") val ratingElement: JsonElement? = null,
    @SerializedName("rating_5based") val rating5BasedElement: JsonElement? = null,
    @SerializedName("backdrop_path") val backdropElement: JsonElement? = null,
    @SerializedName("youtube_trailer") val youtubeTrailerElement: JsonElement? = null,
    @SerializedName("episode_run_time") val episodeRunTimeElement: JsonElement? = null,
    @SerializedName("category_id") val categoryIdElement: JsonElement? = null,
    @SerializedName("category_ids") val categoryIdsElement: JsonElement? = null
) {
    val num: Int?
        get() = numElement.asIntFlexible()

    val name: String?
        get() = nameElement.asStringFlexible()

    // Falls back to name when title converts to null, so {"name":"X"} gives title "X".
    val title: String?
        get() = titleElement.asStringFlexible() ?: name

    val year: String?
        get() = yearElement.asStringFlexible()

    // Absent or unconvertible stream_type reads as "series", so this getter never returns null in
    // practice.
    val streamType: String?
        get() = streamTypeElement.asStringFlexible() ?: "series"

    // Non-null: a missing or unconvertible series_id reads as 0L, which callers cannot tell apart
    // from an id that really is 0.
    val seriesId: Long
        get() = seriesIdElement.asLongFlexible() ?: 0L

    val cover: String?
        get() = coverElement.asStringFlexible()

    // Plot, cast, director and genre go through asJoinedString rather than asStringFlexible,
    // unlike the other text fields.
    val plot: String?
        get() = plotElement.asJoinedString()

    val cast: String?
        get() = castElement.asJoinedString()

    val director: String?
        get() = directorElement.asJoinedString()

    val genre: String?
        get() = genreElement.asJoinedString()

    val releaseDate: String?
        get() = releaseDateElement.asStringFlexible()

    // Reads the camelCase releaseDate key; nothing here merges it with release_date, so callers
    // pick between the two.
    val releaseDateAlt: String?
        get() = releaseDateAltElement.asStringFlexible()

    val lastModified: String?
        get() = lastModifiedElement.asStringFlexible()

    val rating: String?
        get() = ratingElement.asStringFlexible()

    // Numeric reading of rating_5based, kept apart from the string rating.
    val rating5Based: Double?
        get() = rating5BasedElement.asDoubleFlexible()

    val backdropPath: List<String>?
        get() = backdropElement.asStringListFlexible()

    val youtubeTrailer: String?
        get() = youtubeTrailerElement.asStringFlexible()

    val episodeRunTime: String?
        get() = episodeRunTimeElement.asStringFlexible()

    val categoryId: String?
        get() = categoryIdElement.asStringFlexible()

    /**
     * Devuelve "0" cuando no hay categoría o está en blanco.
     */
    val categoryIdOrDefault: String
        get() = categoryId?.takeIf { it.isNotBlank() } ?: "0"

    // Read from category_ids independently of categoryId; the two are never combined.
    val categoryIds: List<Int>?
        get() = categoryIdsElement.asIntListFlexible()
}
