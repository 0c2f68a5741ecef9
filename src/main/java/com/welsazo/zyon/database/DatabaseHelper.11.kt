package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.KidsContentItem
import com.welsazo.zyon.models.KidsContentPage
import com.welsazo.zyon.models.KidsContentType
import com.welsazo.zyon.models.Playlist
import com.welsazo.zyon.models.VodStream
import java.util.Locale

/**
 * A null name makes SQLiteOpenHelper open an in-memory database, so every table here lives only
 * until the helper is closed.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, null, null, DATABASE_VERSION) {

    fun getLastUpdated(username: String, type: String, categoryId: String?): Long {
        val db = readableDatabase
        val normalizedType = type.lowercase()
        // A blank or "*" category means no category filter, so the result covers every row of the
        // user.
        val normalizedCategory = categoryId?.takeUnless { it.isNullOrBlank() || it == "*" }
        // The table name is put straight into the SQL, so it may only come from this fixed list;
        // any other type returns 0 without querying.
        val table = when (normalizedType) {
            "vod" -> "vod_items"
            "series" -> "series_items"
            "live" -> "live_items"
            else -> return 0L
        }

        val where = StringBuilder()
        val args = mutableListOf<String>()

        where.append("username = ?")
        args.add(username)

        if (normalizedCategory != null) {
            if (normalizedType == "series") {
                // Series may belong to several categories, kept as a JSON list
                where.append(" AND (category_id = ? OR category_ids_json LIKE ?)")
                args.add(normalizedCategory)
                // The quotes make the pattern match one whole JSON string element, so "12" does
                // not match "123".
                args.add("%\"$normalizedCategory\"%")
            } else {
                where.append(" AND category_id = ?")
                args.add(normalizedCategory)
            }
        }

        // MAX over no matching rows still yields one row holding NULL, and that row is read as 0.
        return try {
            db.rawQuery(
                "SELECT MAX(last_updated) FROM $table WHERE $where",
                args.toTypedArray()
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(0) else 0L
            }
        } catch (_: Exception) {
            // A failed query reads the same as "never updated".
            0L
        }
    }
    // ------------------------------------------------------------
    // PLAYLISTS
    // ------------------------------------------------------------
    fun updatePlaylist(playlist: Playlist): Int {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(COLUMN_NAME, playlist.name)
            put(COLUMN_URL, playlist.url)
            put(COLUMN_USERNAME, playlist.username)
            put(COLUMN_PASSWORD, playlist.password)
            put(COLUMN_TYPE, playlist.type.name)
            put(COLUMN_STATUS, playlist.status.name)
            // The isDefault flag is stored in the is_selected column.
            put(COLUMN_IS_SELECTED, if (playlist.isDefault) 1 else 0)
            put(COLUMN_LAST_SYNC, playlist.lastSyncTime)
        }
        // Returns the number of rows changed, which is 0 when no playlist has this id.
        return db.update(TABLE_NAME, values, "$COLUMN_ID = ?", arrayOf(playlist.id.toString()))
    }

    // ------------------------------------------------------------
    // KIDS CONTENT (only allowed genres + VOD categories)
    // ------------------------------------------------------------
    fun queryKidsContent(
        username: String,
        genreTokens: List<String>,
        limit: Int,
        offset: Int,
        searchQuery: String?
    ): KidsContentPage {
        // An empty token list or a limit of zero or less returns an empty page without touching
        // the database.
        if (genreTokens.isEmpty() || limit <= 0) return KidsContentPage(emptyList(), false)
        backfillVodGenres()
        val trimmed = genreTokens
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (trimmed.isEmpty()) return KidsContentPage(emptyList(), false)

        val allowed = trimmed
            .map { it.lowercase(Locale.getDefault()) }
            .distinct()
        // Numeric tokens are normalized through Long, so "007" becomes "7", and are matched as
        // category ids.
        val allowedIdTokens = trimmed
            .mapNotNull { it.toLongOrNull()?.toString() }
            .distinct()
        if (allowed.isEmpty() && allowedIdTokens.isEmpty()) {
            return KidsContentPage(emptyList(), false)
        }
        val allowedCategoryIds = if (allowed.isEmpty()) emptyList() else findMatchingCategoryIds(username, "vod", allowed)
        val allowedCategoryIdTokens = if (allowedCategoryIds.isEmpty()) {
            allowedIdTokens
        } else {
            (allowedIdTokens + allowedCategoryIds).distinct()
        }

        // Debug-only diagnostics; the counts are not used further
        if (isDebuggable()) {
            try {
                DatabaseUtils.longForQuery(
                    readableDatabase,
                    "SELECT COUNT(*) FROM vod_items WHERE username = ?",
                    arrayOf(username)
                )
                DatabaseUtils.longForQuery(
                    readableDatabase,
                    "SELECT COUNT(*) FROM vod_items WHERE username = ? AND genre IS NOT NULL AND genre <> ''",
                    arrayOf(username)
                )
            } catch (_: Exception) {
            }
        }

        // Each filter pairs an SQL fragment with its arguments, and those arguments must be added
        // in the same order as its placeholders.
        val vodFilter = buildFilterClause(
            allowed,
            allowedCategoryIdTokens,
            listOf("genre", "name"),
            "category_id"
        )
        // Series are filtered by genre only; category ids are never applied to them.
        val seriesGenreFilter = buildFilterClause(
            allowed,
            emptyList(),
            listOf("genre"),
            "category_id"
        )
        // One extra row tells whether another page exists
        val limitPlusOne = limit + 1

        // The search text is lowercased to match the LOWER(...) columns and wrapped in % on both
        // sides, so it matches anywhere in the title.
        val normalizedSearch = searchQuery?.trim()?.lowercase(Locale.getDefault())?.takeIf { it.isNotEmpty() }
        val sql = """
            SELECT content_type, item_id, display_title, poster_url, genre_text, year_text, rating_text FROM (
                SELECT 'vod' AS content_type,
                       stream_id AS item_id,
                       name AS display_title,
                       stream_icon AS poster_url,
                       genre AS genre_text,
                       year AS year_text,
                       rating AS rating_text,
                       last_updated AS source_order,
                       rowid AS local_order
                FROM vod_items
                WHERE username = ?
                  AND (${vodFilter.first})
                  ${if (normalizedSearch.isNullOrBlank()) "" else "AND LOWER(name) LIKE ?"}
                UNION ALL
                SELECT 'series' AS content_type,
                       series_id AS item_id,
                       COALESCE(title, name) AS display_title,
                       cover AS poster_url,
                       genre AS genre_text,
                       year AS year_text,
                       rating AS rating_text,
                       last_updated AS source_order,
                       rowid AS local_order
                FROM series_items
                WHERE username = ?
                  AND (${seriesGenreFilter.first})
                  ${if (normalizedSearch.isNullOrBlank()) "" else "AND (LOWER(name) LIKE ? OR LOWER(title) LIKE ?)"}
            )
            ORDER BY source_order DESC, local_order DESC
            LIMIT ? OFFSET ?
        """.trimIndent()

        // The argument order must follow the placeholders: username, VOD filter, VOD search,
        // username, series filter, two series searches, then limit and offset.
        val args = ArrayList<String>()
        args.add(username)
        args.addAll(vodFilter.second)
        if (!normalizedSearch.isNullOrBlank()) {
            args.add("%$normalizedSearch%")
        }
        args.add(username)
        args.addAll(seriesGenreFilter.second)
        if (!normalizedSearch.isNullOrBlank()) {
            val like = "%$normalizedSearch%"
            args.add(like)
            args.add(like)
        }
        args.add(limitPlusOne.toString())
        args.add(offset.toString())

        val items = ArrayList<KidsContentItem>()
        try {
            readableDatabase.rawQuery(sql, args.toTypedArray()).use { cursor ->
                while (cursor.moveToNext()) {
                    // Any content_type other than 'vod' is treated as a series.
                    val type = if (cursor.getString(cursor.getColumnIndexOrThrow("content_type")) == "vod") {
                        KidsContentType.MOVIE
                    } else {
                        KidsContentType.SERIES
                    }
                    // An id that is missing or not numeric becomes 0.
                    val itemId = cursor.getString(cursor.getColumnIndexOrThrow("item_id"))?.toLongOrNull() ?: 0L
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("display_title")) ?: ""
                    val art = cursor.getString(cursor.getColumnIndexOrThrow("poster_url"))
                    val genre = cursor.getString(cursor.getColumnIndexOrThrow("genre_text"))
                    val year = cursor.getString(cursor.getColumnIndexOrThrow("year_text"))
                    val rating = cursor.getString(cursor.getColumnIndexOrThrow("rating_text"))
                    items.add(
                        KidsContentItem(
                            type,
                            itemId,
                            name,
                            extractStringValue(art),
                            genre,
                            year,
                            rating
                        )
                    )
                }
            }
        } catch (_: Exception) {
            // On a failed query the caller gets an empty page that looks the same as "no matches".
            return KidsContentPage(emptyList(), false)
        }

        val end = limit
        val hasMore = items.size > end
        // This drops the probe row so the page holds at most limit items.
        while (items.size > end) {
            items.removeAt(items.lastIndex)
        }

        if (isDebuggable()) {
            items.count { it.type == KidsContentType.MOVIE }
        }

        return KidsContentPage(items, hasMore)
    }

    fun updateEpisodeDetails(username: String, episodeId: String, plot: String?, posterUrl: String?) {
        val db = writableDatabase
        val values = ContentValues().apply {
            // A null plot clears the stored overview, but a null posterUrl leaves still_path
            // unchanged.
            if (plot != null) put("overview", plot)
            else putNull("overview")
            if (posterUrl != null) put("still_path", posterUrl)
            put("last_updated", System.currentTimeMillis())
        }
        // Update only if exists; avoids creating partial rows
        try {
            db.update(
                "series_episode_items",
                values,
                "username = ? AND episode_id = ?",
                arrayOf(username, episodeId)
            )
        } catch (_: Exception) {}
    }

    fun getVodStreams(username: String, limit: Int, offset: Int): List<VodStream> {
        val db = readableDatabase
        val list = mutableListOf<VodStream>()
        // This uses SQLite's "offset,count" form, so offset 40 and limit 20 return rows 41 to 60.
        // A limit of zero or less returns every row and ignores the offset.
        val limitClause = if (limit > 0) "$offset,$limit" else null
        try {
            val cursor = db.query(
                "vod_items",
                null,
                "username = ?",
                arrayOf(username), null, null,
                "name ASC",
                limitClause
            )
            cursor.use {
                while (it.moveToNext()) {
                    list.add(cursorToVodStream(it, null))
                }
            }
        } catch (_: Exception) {
        }
        return list
    }

    fun closeDatabase() {
        try {
            val db = writableDatabase
            // Any open transaction is ended before closing. Because the database is in memory,
            // closing discards all stored data.
            if (db != null && db.inTransaction()) {
                db.endTransaction()
            }
            close()
        } catch (_: Exception) {
        }
    }

    /**
     * Saved playlists and episode rows are kept. Each delete runs on its own, with no transaction
     * around them.
     */
    fun clearUserData(username: String) {
        val db = writableDatabase
        db.delete("saved_categories", "username = ?", arrayOf(username))
        db.delete("category_counts", "username = ?", arrayOf(username))
        db.delete("vod_items", "username = ?", arrayOf(username))
        db.delete("series_items", "username = ?", arrayOf(username))
        db.delete("live_items", "username = ?", arrayOf(username))
        db.delete("live_item_categories", "username = ?", arrayOf(username))
    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val TABLE_NAME = "saved_playlists"
        private const val COLUMN_ID = "id"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_URL = "url"
        private const val COLUMN_USERNAME = "username"
        private const val COLUMN_PASSWORD = "password"
        private const val COLUMN_TYPE = "type"
        private const val COLUMN_STATUS = "status"
        private const val COLUMN_IS_SELECTED = "is_selected"
        private const val COLUMN_LAST_SYNC = "last_sync"
        private const val ID_COLUMN = "id"
        private const val ID_FIELD = "id"
        private const val COVER_COLUMN = "cover"
        private const val PLOT_COLUMN = "plot"
        private const val CAST = "cast"
        private const val SERIES_ID_COLUMN = "series_id"
        private const val STREAM_ID_COLUMN = "stream_id"
        private const val STREAM_ID_FIELD = "stream_id"
        private const val ADDED_COLUMN = "added"
        private const val ADDED_AT_COLUMN = "added"
        private const val TV_ARCHIVE_COLUMN = "tv_archive"
        private const val YEAR_COLUMN = "year"
    }
}
