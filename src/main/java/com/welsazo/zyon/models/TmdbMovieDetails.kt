package com.welsazo.zyon.models

/**
 * Only id is non-null; every other field may be null, so callers must handle any of them being
 * absent. The list fields may be null as well as empty. Budget and revenue are Long rather than
 * Int so large amounts fit.
 */
data class TmdbMovieDetails(
    val id: Long,
    val title: String?,
    val overview: String?,
    @ph.c_2("release_date") val releaseDate: String?,
    val runtime: Int?,
    val genres: List<TmdbGenre>?,
    @ph.c_2("poster_path") val posterPath: String?,
    @ph.c_2("backdrop_path") val backdropPath: String?,
    @ph.c_2("original_language") val originalLanguage: String?,
    @ph.c_2("original_title") val originalTitle: String?,
    val popularity: Double?,
    @ph.c_2("vote_average") val voteAverage: Double?,
    @ph.c_2("vote_count") val voteCount: Int?,
    val adult: Boolean?,
    val video: Boolean?,
    @ph.c_2("belongs_to_collection") val belongsToCollection: TmdbCollection?,
    val budget: Long?,
    val homepage: String?,
    @ph.c_2("imdb_id") val imdbId: String?,
    @ph.c_2("production_companies") val productionCompanies: List<TmdbProductionCompany>?,
    @ph.c_2("production_countries") val productionCountries: List<TmdbProductionCountry>?,
    val revenue: Long?,
    @ph.c_2("spoken_languages") val spokenLanguages: List<TmdbSpokenLanguage>?,
    val status: String?,
    val tagline: String?
)
