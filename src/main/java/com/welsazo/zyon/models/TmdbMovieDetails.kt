/*
 * Holds one movie's detail record as Gson deserializes it from JSON. SerializedName binds each
 * snake_case key to its camelCase property, and fields whose names already match bind directly.
 * Genres, collection, companies, countries and languages are parsed into their own model types.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

/**
 * Only id is non-nullable, so callers must expect null for every other property, including the
 * lists, which have no empty defaults.
 */
data class TmdbMovieDetails(
    val id: Long,
    val title: String?,
    val overview: String?,
    @SerializedName("release_date") val releaseDate: String?,
    val runtime: Int?,
    val genres: List<TmdbGenre>?,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
    @SerializedName("original_language") val originalLanguage: String?,
    @SerializedName("original_title") val originalTitle: String?,
    val popularity: Double?,
    @SerializedName("vote_average") val voteAverage: Double?,
    @SerializedName("vote_count") val voteCount: Int?,
    val adult: Boolean?,
    val video: Boolean?,
    @SerializedName("belongs_to_collection") val belongsToCollection: TmdbCollection?,
    val budget: Long?,
    val homepage: String?,
    @SerializedName("imdb_id") val imdbId: String?,
    @SerializedName("production_companies") val productionCompanies: List<TmdbProductionCompany>?,
    @SerializedName("production_countries") val productionCountries: List<TmdbProductionCountry>?,
    val revenue: Long?,
    @SerializedName("spoken_languages") val spokenLanguages: List<TmdbSpokenLanguage>?,
    val status: String?,
    val tagline: String?
)
