package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.Portal
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import java.io.IOException

class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "nebula_iptv.db"
        private const val DATABASE_VERSION = 2

        private const val TABLE_SERIES_ITEMS = "series_items"
        private const val TABLE_VOD_ITEMS = "vod_items"
        private const val TABLE_CATEGORIES = "saved_categories"
        private const val TABLE_SAVED_CONTENT = "saved_content"
        private const val TABLE_VOD_PROGRESS = "vod_progress"

        private const val COL_ID = "id"
        private const val COL_USERNAME = "username"
        private const val COL_STREAM_ID = "stream_id"
        private const val COL_POSITION = "position"
        private const val COL_DURATION = "duration"
        private const val COL_PERCENTAGE = "percentage"
        private const val COL_LAST_WATCHED = "last_watched"
        private const val COL_COMPLETED = "completed"
        private const val COL_NAME = "name"
        private const val COL_STREAM_ICON = "stream_icon"
        private const val COL_CATEGORY_ID = "category_id"
        private const val COL_CUSTOM_SID = "custom_sid"
        private const val COL_RATING_5BASED = "rating_5based"
        private const val COL_SERIES_ID = "series_id"
        private const val COL_TITLE = "title"
        private const val COL_PLOT = "plot"
        private const val COL_GENRE = "genre"
        private const val COL_ADDED_AT = "added"
        private const val COL_JSON_DATA = "json_data"
        private const val COL_LAST_UPDATED = "last_updated"
        private const val COL_TYPE = "type"
    }

    fun loadPortals(): List<Portal> {
        val portals = mutableListOf<Portal>()
        // Sorted by name with the default binary collation, so upper-case names sort before
        // lower-case ones.
        val cursor = readableDatabase.query(
            "saved_portals", null, null, null, null, null, "name ASC"
        )
        cursor.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow("id"))
                val panelId = it.getString(it.getColumnIndexOrThrow("panel_id"))
                val name = it.getString(it.getColumnIndexOrThrow("name"))
                val url = it.getString(it.getColumnIndexOrThrow("url"))
                val lastUpdated = it.getLong(it.getColumnIndexOrThrow("last_updated"))
                portals.add(Portal(id, panelId, name, url, lastUpdated))
            }
        }
        return portals
    }

    fun loadSeriesStreamsByIds(
        username: String,
        seriesIds: Collection<String>
    ): List<SeriesStream> {
        if (seriesIds.isEmpty()) return emptyList()

        // Blank and repeated ids are dropped, so each distinct id gets one placeholder and appears
        // at most once in the result.
        val normalizedIds = seriesIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()

        // An input of only blank ids returns an empty list without touching the database.
        if (normalizedIds.isEmpty()) return emptyList()

        // One bound placeholder per id; for ids ["7", "12", "30"] this gives IN (?,?,?) with four
        // arguments, the username first.
        val sql = """
            SELECT * FROM $TABLE_SERIES_ITEMS
            WHERE $COL_USERNAME = ? AND $COL_SERIES_ID IN (${normalizedIds.joinToString(",") { "?" }})
        """.trimIndent()
        val whereArgs = arrayOf(username) + normalizedIds.toTypedArray()
        val db = readableDatabase
        val seen = LinkedHashMap<String, SeriesStream>()

        try {
            db.rawQuery(sql, whereArgs).use { cursor ->
                while (cursor.moveToNext()) {
                    val series = cursorToSeriesStream(cursor, null)
                    // Keyed by the series id as text so the lookup below matches the trimmed
                    // request strings; if two rows share a series id, the later row wins.
                    seen[series.seriesId.toString()] = series
                }
            }
        } catch (e: Exception) {
            e.message
        }

        // Keep the order of the requested ids, skipping ids with no stored series
        return normalizedIds.mapNotNull { seen[it] }
    }

    fun saveVodProgress(
        username: String,
        streamId: String,
        positionMs: Long,
        durationMs: Long,
        completed: Boolean
    ) {
        val db = writableDatabase
        // A fraction, not a percent: 30000 ms of 120000 ms stores 0.25. A zero or negative
        // duration stores 0.0 instead of dividing by zero, and a position past the duration gives
        // a value above 1.
        val percentage = if (durationMs > 0) positionMs.toDouble() / durationMs.toDouble() else 0.0
        val values = ContentValues().apply {
            put(COL_USERNAME, username)
            put(COL_STREAM_ID, streamId)
            put(COL_POSITION, positionMs)
            put(COL_DURATION, durationMs)
            put(COL_PERCENTAGE, percentage)
            put(COL_LAST_WATCHED, System.currentTimeMillis())
            put(COL_COMPLETED, if (completed) 1 else 0)
        }
        try {
            // If this row clashes with a unique key in the table, the old row is deleted and this
            // one inserted, so every column, last_watched included, is rewritten.
            db.insertWithOnConflict(
                TABLE_VOD_PROGRESS, null, values, SQLiteDatabase.CONFLICT_REPLACE
            )
        } catch (e: Exception) {
            e.message
        }
    }

    fun searchLiveStreams(username: String, query: String, limit: Int): List<LiveStream> {
        val term = query.trim()
        if (term.isEmpty()) return emptyList()

        val db = readableDatabase
        val results = mutableListOf<LiveStream>()
        // The term is not escaped, so % or _ typed by the user also act as LIKE wildcards; SQLite
        // LIKE ignores case for ASCII letters.
        val like = "%$term%"
        val sql = """
            SELECT * FROM live_items
            WHERE $COL_USERNAME = ? AND (
                $COL_NAME LIKE ? OR
                $COL_STREAM_ID LIKE ? OR
                $COL_CUSTOM_SID LIKE ?
            )
            ORDER BY $COL_NAME COLLATE NOCASE ASC
            LIMIT ${limit.coerceAtLeast(1)}
        """.trimIndent()

        try {
            db.rawQuery(sql, arrayOf(username, like, like, like)).use { cursor ->
                while (cursor.moveToNext()) {
                    results += cursorToLiveStream(cursor)
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return results
    }

    fun listSeriesPage(username: String, take: Int, skip: Int): List<SeriesStream> {
        val db = readableDatabase
        val results = mutableListOf<SeriesStream>()
        try {
            // The limit string "skip,take" is SQLite's offset,count form: skip 40, take 20 returns
            // rows 41 to 60. Sorting by title, then name, keeps pages consistent where those
            // values differ.
            db.query(
                TABLE_SERIES_ITEMS,
                null,
                "$COL_USERNAME = ?",
                arrayOf(username),
                null,
                null,
                "$COL_TITLE COLLATE NOCASE ASC, $COL_NAME COLLATE NOCASE ASC",
                "$skip,$take"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(cursorToSeriesStream(cursor, null))
                }
            }
        } catch (e: Exception) {
            e.message
        }
        results.size
        return results
    }

    fun searchSeriesStreams(username: String, query: String, limit: Int): List<SeriesStream> {
        val term = query.trim()
        if (term.isEmpty()) return emptyList()

        val db = readableDatabase
        val results = mutableListOf<SeriesStream>()
        val like = "%$term%"
        val sql = """
            SELECT * FROM $TABLE_SERIES_ITEMS
            WHERE $COL_USERNAME = ? AND (
                $COL_NAME LIKE ? OR
                $COL_TITLE LIKE ? OR
                $COL_GENRE LIKE ? OR
                $COL_PLOT LIKE ?
            )
            ORDER BY $COL_TITLE COLLATE NOCASE ASC, $COL_NAME COLLATE NOCASE ASC
            LIMIT ${limit.coerceAtLeast(1)}
        """.trimIndent()

        try {
            db.rawQuery(sql, arrayOf(username, like, like, like, like)).use { cursor ->
                while (cursor.moveToNext()) {
                    results += cursorToSeriesStream(cursor, null)
                }
            }
        } catch (e: Exception) {
            e.message
        }
        results.size
        return results
    }

    fun searchVodStreams(username: String, query: String, limit: Int): List<VodStream> {
        val term = query.trim()
        if (term.isEmpty()) return emptyList()

        val db = readableDatabase
        val results = mutableListOf<VodStream>()
        val like = "%$term%"
        val sql = """
            SELECT * FROM $TABLE_VOD_ITEMS
            WHERE $COL_USERNAME = ? AND (
                $COL_NAME LIKE ? OR
                $COL_GENRE LIKE ?
            )
            ORDER BY $COL_NAME COLLATE NOCASE ASC
            LIMIT ${limit.coerceAtLeast(1)}
        """.trimIndent()

        try {
            db.rawQuery(sql, arrayOf(username, like, like)).use { cursor ->
                while (cursor.moveToNext()) {
                    results += cursorToVodStream(cursor, null)
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return results
    }

    fun loadCategoriesJson(username: String, type: String): String? {
        // Only the most recently updated row for this type and user is read; with no such row the
        // result is null.
        val cursor = readableDatabase.query(
            TABLE_CATEGORIES,
            arrayOf(COL_JSON_DATA),
            "$COL_TYPE = ? AND $COL_USERNAME = ?",
            arrayOf(type, username),
            null, null, "$COL_LAST_UPDATED DESC", "1"
        )
        return cursor.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(COL_JSON_DATA)) else null
        }
    }

    fun setLastSelectedAuth(id: Long) {
        val db = writableDatabase
        // Every row is cleared before one is set, so at most one row stays flagged; an id that
        // matches nothing leaves all rows cleared.
        db.update(
            "saved_auths", ContentValues().apply { put("is_last_selected", 0) },
            null, null
        )
        db.update(
            "saved_auths", ContentValues().apply { put("is_last_selected", 1) },
            "id = ?", arrayOf(id.toString())
        )
    }

    fun setSelectedPlaylist(id: Long) {
        val db = writableDatabase
        // Clearing all rows first keeps at most one playlist selected; an unknown id leaves none
        // selected.
        db.update(
            "saved_playlists", ContentValues().apply { put("is_selected", 0) }, null, null
        )
        db.update(
            "saved_playlists", ContentValues().apply { put("is_selected", 1) },
            "id = ?", arrayOf(id.toString())
        )
    }

    @Throws(IOException::class)
    fun getCategoriesLastUpdated(username: String, type: String): Long {
        val cursor = readableDatabase.query(
            TABLE_CATEGORIES,
            arrayOf(COL_LAST_UPDATED),
            "$COL_TYPE = ? AND $COL_USERNAME = ?",
            arrayOf(type, username),
            null, null, "$COL_LAST_UPDATED DESC", "1"
        )
        return cursor.use {
            // 0L is returned when no categories are stored for this type and user.
            if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow(COL_LAST_UPDATED)) else 0L
        }
    }

}
