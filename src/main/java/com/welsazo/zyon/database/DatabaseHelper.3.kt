package com.welsazo.zyon.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import oh.e_2
import oh.k_2
import oh.p_2
import oh.q_2

class DatabaseHelper(private val appContext: Context) : SQLiteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        // Tables
        private const val SAVED_CONTENT_TABLE = "saved_content"

        private const val COLUMN_ID = "id"
        private const val COLUMN_PANEL_ID = "panel_id"

        // Columns
        private const val COLUMN_CONTENT_ID = "id"
        private const val COLUMN_CONTENT_NAME = "content_name"
        private const val COLUMN_TYPE = "type"
        private const val URL_COLUMN = "url"
        private const val COLUMN_MESSAGE = "message"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_SERIES_ID = "series_id"
        private const val COLUMN_STREAM_TYPE = "stream_type"
        private const val COLUMN_CUSTOM_SID = "custom_sid"
        private const val COVER_COLUMN = "cover"
        private const val COLUMN_DIRECT_SOURCE = "direct_source"
        private const val COLUMN_CONTAINER_EXTENSION = "container_extension"
        private const val TV_ARCHIVE_COLUMN = "tv_archive"
        private const val COLUMN_TITLE = "title"
        private const val YEAR_COLUMN = "year"
        private const val ADDED_COLUMN = "added"
        /**
         * This holds the same column name as URL_COLUMN, just as COLUMN_ID and COLUMN_CONTENT_ID
         * both name "id".
         */
        private const val URL_COLUMN_ALT = "url"
        private const val COLUMN_CATEGORY_ID = "category_id"
        private const val COLUMN_CATEGORY_IDS_JSON = "category_ids_json"

        /**
         * One serializer is shared by every helper instance.
         */
        private val gson: e_2 = e_2()

        @Volatile private var instance: DatabaseHelper? = null
    }

    /**
     * The server URL is matched with its trailing slash trimmed, so rows must be stored the same
     * way. Only the first matching row is read; no match gives null.
     */
    private fun findSavedAuth(username: String, serverUrl: String): SavedAuth? {
        val cursor = readableDatabase.query(
            "saved_auths",
            null,
            "username = ? AND server_url = ?",
            arrayOf(username, trimTrailingSlash(serverUrl)),
            null, null, null
        )
        return cursor.use { c ->
            if (c.moveToFirst()) {
                SavedAuth(
                    id = c.getLong(c.getColumnIndexOrThrow("id")),
                    username = c.getString(c.getColumnIndexOrThrow("username")),
                    password = c.getString(c.getColumnIndexOrThrow("password")),
                    serverUrl = c.getString(c.getColumnIndexOrThrow("server_url")),
                    message = c.getString(c.getColumnIndexOrThrow("message")) ?: "",
                    status = c.getString(c.getColumnIndexOrThrow("status")) ?: "",
                    expDate = c.getString(c.getColumnIndexOrThrow("exp_date")) ?: "",
                    isLastSelected = c.getInt(c.getColumnIndexOrThrow("is_last_selected")) == 1,
                    createdAt = c.getLong(c.getColumnIndexOrThrow("created_at")),
                    portalId = c.getString(c.getColumnIndexOrThrow("portal_id"))
                )
            } else null
        }
    }

    private fun elementToString(element: k_2?): String? {
        return element?.toString()
    }

    private fun parseElement(s: String?): k_2? {
        // Null, empty or whitespace-only text gives null, so an empty column and a NULL column
        // read back the same. Otherwise p_2.f is tried on the trimmed text. If it throws, the
        // trimmed text is kept whole in a q_2, so a row whose text cannot be parsed still loads.
        val trimmed = s?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            p_2.f(trimmed)
        } catch (e: Exception) {
            q_2(trimmed)
        }
    }

    /**
     * Unlike parseElement, this neither trims nor parses, and an empty string is still wrapped.
     */
    private fun wrapAsPrimitive(s: String?): k_2? {
        return s?.let(::q_2)
    }

    /**
     * This picks the stored text in order: the element's string form first, then the categoryIds
     * list serialized by gson.C. The list is used only when it is non-null and non-empty. If
     * neither is present the result is "[]", so the column is never NULL.
     */
    private fun categoryIdsJson(stream: LiveStream): String {
        return elementToString(stream.categoryIdsElement)
            ?: stream.categoryIds?.takeIf { it.isNotEmpty() }?.let { gson.C(it) }
            ?: "[]"
    }

    private fun cursorToLiveStream(cursor: Cursor): LiveStream {
        return LiveStream(
            channelNum = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("channel_num"))),
            name = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("name"))),
            streamType = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STREAM_TYPE))),
            streamId = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_id"))),
            streamIcon = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_icon"))),
            epgChannelId = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("epg_channel_id"))),
            added = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(ADDED_COLUMN))),
            customSid = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CUSTOM_SID))),
            tvArchive = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(TV_ARCHIVE_COLUMN))),
            directSource = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DIRECT_SOURCE))),
            tvArchiveDuration = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("tv_archive_duration"))),
            categoryIdElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_ID))),
            categoryIdsElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_IDS_JSON))),
            thumbnail = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")))
        )
    }

    /**
     * The id is matched two ways: exactly against category_id, or as a quoted string anywhere in
     * the category_ids_json text. With "12" the pattern is %"12"%, which matches ["3","12"] but
     * not ["123"]. The two conditions are joined by a bare OR, so wrap the clause in parentheses
     * before ANDing it with anything else.
     */
    private fun categoryWhereClause(categoryId: String): Pair<String, Array<String>> {
        return "category_id = ? OR category_ids_json LIKE ?" to arrayOf(
            categoryId,
            "%\"$categoryId\"%"
        )
    }

    private fun cursorToSeriesEpisode(cursor: Cursor): SeriesEpisode {
        // On a NULL cell, Cursor.getInt returns 0, so a missing season or episode number reads as
        // 0.
        val seasonNumber = cursor.getInt(cursor.getColumnIndexOrThrow("season_number"))
        val episodeNumber = cursor.getInt(cursor.getColumnIndexOrThrow("episode_number"))
        // A null or blank stored code is rebuilt from the season and episode numbers, and that
        // code then serves as the title when title is NULL.
        val episodeCode = cursor.getString(cursor.getColumnIndexOrThrow("episode_code"))
            ?.takeUnless { it.isNullOrBlank() }
            ?: formatEpisodeCode(seasonNumber, episodeNumber)
        val durationSecsIndex = cursor.getColumnIndexOrThrow("duration_secs")
        return SeriesEpisode(
            id = cursor.getString(cursor.getColumnIndexOrThrow("episode_id")),
            seriesId = cursor.getString(cursor.getColumnIndexOrThrow("series_id")).toLongOrNull() ?: 0L,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            episodeCode = episodeCode,
            title = cursor.getString(cursor.getColumnIndexOrThrow("title")) ?: episodeCode,
            container_extension = cursor.getString(cursor.getColumnIndexOrThrow("container_extension")),
            duration = cursor.getString(cursor.getColumnIndexOrThrow("duration")),
            durationSecs = if (cursor.isNull(durationSecsIndex)) null else cursor.getInt(durationSecsIndex),
            releaseDate = cursor.getString(cursor.getColumnIndexOrThrow("release_date")),
            stillPath = cursor.getString(cursor.getColumnIndexOrThrow("still_path")),
            coverBig = cursor.getString(cursor.getColumnIndexOrThrow("cover_big")),
            rating = cursor.getString(cursor.getColumnIndexOrThrow("rating")),
            plot = cursor.getString(cursor.getColumnIndexOrThrow("plot")),
            overview = cursor.getString(cursor.getColumnIndexOrThrow("overview")),
            tmdbId = cursor.getString(cursor.getColumnIndexOrThrow("tmdb_id"))?.toLongOrNull(),
            added = cursor.getString(cursor.getColumnIndexOrThrow("added")),
            customSid = cursor.getString(cursor.getColumnIndexOrThrow("custom_sid")),
            directSource = cursor.getString(cursor.getColumnIndexOrThrow("direct_source")),
            lastUpdated = cursor.getColumnIndexOrThrow("last_updated").takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: 0L
        )
    }

    /**
     * A non-null categoryId argument overrides the stored category_id and is wrapped as-is, not
     * parsed. The column is still read, so it must exist in the query.
     */
    private fun cursorToSeriesStream(cursor: Cursor, categoryId: String?): SeriesStream {
        val categoryIdFromCursor = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_ID)))
        val finalCategoryId = categoryId?.let { wrapAsPrimitive(it) } ?: categoryIdFromCursor

        return SeriesStream(
            num = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("num"))),
            name = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME))),
            title = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE))),
            year = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(YEAR_COLUMN))),
            streamType = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STREAM_TYPE))),
            seriesId = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("series_id"))),
            cover = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COVER_COLUMN))),
            plot = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("plot"))),
            cast = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("cast"))),
            director = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("director"))),
            genre = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("genre"))),
            releaseDate = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("release_date"))),
            releaseDateAlt = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("release_date_alt"))),
            lastModified = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("last_modified"))),
            rating = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating"))),
            rating5based = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating_5based"))),
            backdropPathElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("backdrop_path_json"))),
            youtubeTrailer = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("youtube_trailer"))),
            episodeRunTime = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("episode_run_time"))),
            categoryIdElement = finalCategoryId,
            categoryIdsElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_IDS_JSON)))
        )
    }

    private fun cursorToVodStream(cursor: Cursor, categoryId: String?): VodStream {
        // The caller's categoryId wins over the stored one. Either way it is wrapped unparsed,
        // unlike the other columns.
        val finalCategoryId = categoryId ?: cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_ID))
        // The same name element serves as both name and title
        val name = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)))

        // Columns this query does not read are filled with fixed values: num is always "0", plot
        // through episodeRunTime and categoryIds are null, and isFavorite is false.
        return VodStream(
            numElement = q_2("0"),
            nameElement = name,
            titleElement = name,
            yearElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(YEAR_COLUMN))),
            streamTypeElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STREAM_TYPE))),
            streamIdElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_id"))),
            streamIconElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_icon"))),
            ratingElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating"))),
            rating5basedElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating_5based"))),
            addedElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(ADDED_COLUMN))),
            plotElement = null,
            castElement = null,
            directorElement = null,
            genreElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("genre"))),
            releaseDateElement = null,
            youtubeTrailerElement = null,
            episodeRunTimeElement = null,
            categoryIdElement = finalCategoryId?.let { wrapAsPrimitive(it) },
            categoryIdsElement = null,
            container_extension = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTAINER_EXTENSION))),
            customSidElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CUSTOM_SID))),
            directSource = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DIRECT_SOURCE))),
            isFavorite = false
        )
    }
}
