package com.welsazo.zyon.database

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.utils.VodSyncLogger
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private; getInstance is the only way to obtain a helper, so all callers share
 * one connection pool.
 */
class DatabaseHelper private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, DATABASE_FILE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val LOG_TAG = "DatabaseHelper"
        private const val DATABASE_FILE_NAME = "zyon.db"
        /**
         * Raising this makes SQLiteOpenHelper run its upgrade path on the next open of an existing
         * database file.
         */
        private const val DATABASE_VERSION = 17

        @Volatile private var INSTANCE: DatabaseHelper? = null

        // Saved Auth Column
        private const val SAVED_AUTHS_TABLE = "saved_auths"
        private const val ID_COLUMN = "id"
        private const val USERNAME = "username"
        private const val PASSWORD = "password"
        private const val SERVER_URL = "server_url"
        private const val MESSAGE = "message"
        private const val STATUS = "status"
        private const val EXP_DATE = "exp_date"
        private const val IS_LAST_SELECTED = "is_last_selected"
        private const val CREATED_AT = "created_at"
        private const val PORTAL_ID = "portal_id"

        // Saved Category Column
        private const val SAVED_CATEGORIES_TABLE = "saved_categories"
        /**
         * Several groups reuse the same column names ("id", "type", "category_id",
         * "last_updated"). Constants from different groups therefore resolve to the same column
         * string.
         */
        private const val CATEGORIES_ROW_ID = "id"
        private const val TYPE = "type"
        private const val JSON_DATA = "json_data"
        private const val CATEGORIES_LAST_UPDATED = "last_updated"

        // Category Count Column
        private const val CATEGORY_COUNTS_TABLE = "category_counts"
        private const val COUNTS_ROW_ID = "id"
        private const val COUNTS_TYPE = "type"
        private const val COUNTS_CATEGORY_ID = "category_id"
        private const val COUNTS_ITEM_COUNT = "item_count"
        private const val COUNTS_LAST_UPDATED = "last_updated"

        // Saved Content Column
        private const val SAVED_CONTENT_TABLE = "saved_content"
        private const val SAVED_CONTENT_ROW_ID = "id"
        private const val SAVED_CONTENT_TYPE = "type"
        private const val SAVED_CONTENT_CATEGORY_ID = "category_id"
        private const val SAVED_CONTENT_JSON_DATA = "json_data"
        private const val SAVED_CONTENT_ITEM_COUNT = "item_count"
        private const val SAVED_CONTENT_LAST_UPDATED = "last_updated"

        // Saved Portal Column
        private const val SAVED_PORTALS_TABLE = "saved_portals"
        private const val PORTALS_ROW_ID = "id"
        private const val COLUMN_PANEL_ID = "panel_id"
        private const val PORTALS_NAME = "name"
        private const val PORTALS_URL = "url"
        private const val PORTALS_LAST_UPDATED = "last_updated"

        // Saved playlist column
        private const val SAVED_PLAYLISTS_TABLE = "saved_playlists"
        private const val PLAYLISTS_ROW_ID = "id"
        private const val PLAYLISTS_NAME = "name"
        private const val PLAYLISTS_URL = "url"
        private const val PLAYLISTS_USERNAME = "username"
        private const val PLAYLISTS_PASSWORD = "password"
        private const val PLAYLISTS_TYPE = "type"
        private const val PLAYLISTS_STATUS = "status"
        private const val IS_SELECTED = "is_selected"
        private const val PLAYLISTS_CREATED_AT = "created_at"
        private const val LAST_SYNC = "last_sync"

        // Vod Progress column
        private const val VOD_PROGRESS_TABLE = "vod_progress"
        private const val PROGRESS_ROW_ID = "id"
        private const val PROGRESS_USERNAME = "username"
        private const val PROGRESS_STREAM_ID = "stream_id"
        private const val POSITION = "position"
        private const val PROGRESS_DURATION = "duration"
        private const val PERCENTAGE = "percentage"
        private const val LAST_WATCHED = "last_watched"
        private const val COMPLETED = "completed"

        // User favorites column
        private const val TABLE_USER_FAVORITES = "user_favorites"
        private const val FAVORITES_ROW_ID = "id"
        private const val FAVORITES_USERNAME = "username"
        private const val CONTENT_TYPE = "content_type"
        private const val FAVORITES_STREAM_ID = "stream_id"
        private const val ADDED_AT = "added_at"
        private const val CONTENT_NAME = "content_name"
        private const val CONTENT_ICON = "content_icon"

        // VOD items Column
        private const val VOD_ITEMS_TABLE = "vod_items"
        private const val VOD_ROW_ID = "id"
        private const val VOD_USERNAME = "username"
        private const val VOD_STREAM_ID = "stream_id"
        private const val VOD_NAME = "name"
        private const val VOD_YEAR = "year"
        private const val VOD_CATEGORY_ID = "category_id"
        private const val VOD_STREAM_TYPE = "stream_type"
        private const val VOD_STREAM_ICON = "stream_icon"
        private const val VOD_RATING = "rating"
        private const val VOD_RATING_5BASED = "rating_5based"
        private const val VOD_GENRE = "genre"
        private const val VOD_ADDED = "added"
        private const val VOD_CONTAINER_EXTENSION = "container_extension"
        private const val VOD_CUSTOM_SID = "custom_sid"
        private const val VOD_DIRECT_SOURCE = "direct_source"
        private const val VOD_LAST_UPDATED = "last_updated"

        // Series items column
        private const val SERIES_ITEMS_TABLE = "series_items"
        private const val SERIES_ROW_ID = "id"
        private const val SERIES_ID_COLUMN = "series_id"
        private const val SERIES_NAME = "name"
        private const val SERIES_TITLE = "title"
        private const val SERIES_YEAR = "year"
        private const val SERIES_CATEGORY_ID = "category_id"
        private const val SERIES_CATEGORY_IDS_JSON = "category_ids_json"
        private const val SERIES_STREAM_TYPE = "stream_type"
        private const val COVER_COLUMN = "cover"
        private const val SERIES_PLOT = "plot"
        private const val CAST = "cast"
        private const val DIRECTOR = "director"
        private const val SERIES_GENRE = "genre"
        private const val SERIES_RELEASE_DATE = "release_date"
        private const val RELEASE_DATE_ALT = "release_date_alt"
        private const val LAST_MODIFIED = "last_modified"
        private const val SERIES_RATING = "rating"
        private const val SERIES_RATING_5BASED = "rating_5based"
        private const val YOUTUBE_TRAILER = "youtube_trailer"
        private const val EPISODE_RUN_TIME = "episode_run_time"
        private const val BACKDROP_PATH_JSON = "backdrop_path_json"
        private const val NUM = "num"
        private const val SERIES_LAST_UPDATED = "last_updated"
        private const val SERIES_CONTENT_HASH = "content_hash"

        /**
         * Matches SQLite's long-standing default cap of 999 bound parameters per statement. Keep
         * IN (?, ?, …) lists at or below this.
         */
        private const val MAX_SQL_VARIABLES = 999
        private const val CHUNK_SIZE = 23
        private const val PAGE_SIZE = 16
        private const val MIN_BATCH_SIZE = 15

        // Series Episode item column
        private const val SERIES_EPISODE_ITEMS_TABLE = "series_episode_items"
        private const val EPISODE_ROW_ID = "id"
        private const val EPISODE_ID = "episode_id"
        private const val EPISODE_SERIES_ID = "series_id"
        private const val SEASON_NUMBER = "season_number"
        private const val EPISODE_NUMBER = "episode_number"
        private const val EPISODE_CODE = "episode_code"
        private const val EPISODE_TITLE = "title"
        private const val EPISODE_CONTAINER_EXTENSION = "container_extension"
        private const val EPISODE_DURATION = "duration"
        private const val DURATION_SECS = "duration_secs"
        private const val EPISODE_RELEASE_DATE = "release_date"
        private const val STILL_PATH = "still_path"
        private const val COVER_BIG = "cover_big"
        private const val EPISODE_RATING = "rating"
        private const val EPISODE_PLOT = "plot"
        private const val OVERVIEW = "overview"
        private const val TMDB_ID = "tmdb_id"
        private const val EPISODE_ADDED = "added"
        private const val EPISODE_CUSTOM_SID = "custom_sid"
        private const val EPISODE_DIRECT_SOURCE = "direct_source"
        private const val EPISODE_LAST_UPDATED = "last_updated"
        private const val EPISODE_CONTENT_HASH = "content_hash"

        // Live items Column
        private const val LIVE_ITEMS_TABLE = "live_items"
        private const val LIVE_ROW_ID = "id"
        private const val LIVE_STREAM_ID = "stream_id"
        private const val LIVE_NAME = "name"
        private const val LIVE_STREAM_TYPE = "stream_type"
        private const val LIVE_STREAM_ICON = "stream_icon"
        private const val EPG_CHANNEL_ID = "epg_channel_id"
        private const val LIVE_ADDED = "added"
        private const val LIVE_CUSTOM_SID = "custom_sid"
        private const val TV_ARCHIVE_COLUMN = "tv_archive"
        private const val LIVE_DIRECT_SOURCE = "direct_source"
        private const val TV_ARCHIVE_DURATION = "tv_archive_duration"
        private const val LIVE_CATEGORY_ID = "category_id"
        private const val LIVE_CATEGORY_IDS_JSON = "category_ids_json"
        private const val THUMBNAIL = "thumbnail"
        private const val CHANNEL_NUM = "channel_num"
        private const val LIVE_LAST_UPDATED = "last_updated"

        // Live category column
        private const val LIVE_ITEM_CATEGORIES_TABLE = "live_item_categories"
        private const val LIVE_CATEGORIES_ROW_ID = "id"
        private const val LIVE_CATEGORIES_STREAM_ID = "stream_id"
        private const val LIVE_CATEGORIES_CATEGORY_ID = "category_id"

        fun getInstance(context: Context): DatabaseHelper = INSTANCE ?: synchronized(this) {
            INSTANCE ?: DatabaseHelper(context.applicationContext).also { INSTANCE = it }
        }

        private val gson = Gson()
    }

    private val initialized = AtomicBoolean(false)

    /**
     * A null applicationInfo reads as flags 0, so the app is treated as not debuggable.
     */
    private fun isDebuggable(): Boolean =
        (appContext.applicationInfo?.flags?.and(ApplicationInfo.FLAG_DEBUGGABLE) ?: 0) != 0

    private fun logVodSample(label: String, list: List<VodStream>, previewCount: Int = 5) {
        // An empty list logs nothing at all, not even the total.
        if (list.isEmpty()) return
        // Only the first previewCount items are shown. Names have line breaks replaced and are cut
        // to 40 chars, so each log entry stays on one line; a missing name shows "(sem nome)".
        val preview = list.take(previewCount).joinToString("; ") { vod ->
            val name = vod.name
                ?.replace('\n', ' ')
                ?.replace('\r', ' ')
                ?.take(40)
                ?: "(sem nome)"
            "#${vod.streamId}@${vod.categoryId ?: "?"}:$name"
        }
        VodSyncLogger.debug(appContext, LOG_TAG, "$label - total=${list.size}, preview=$preview")
    }

    // Matches the row's category_id, or any id listed in category_ids_json (array, string or number).
    private fun cursorMatchesCategory(cursor: Cursor, categoryId: String): Boolean {
        // The cursor must include both category_id and category_ids_json, or getColumnIndexOrThrow
        // throws. Of the shown tables, only series_items and live_items define both columns.
        if (cursor.getString(cursor.getColumnIndexOrThrow("category_id")) == categoryId) return true
        val json = cursor.getString(cursor.getColumnIndexOrThrow("category_ids_json")) ?: return false
        return try {
            val parsed = JsonParser.parseString(json)
            if (parsed.isJsonArray) {
                parsed.asJsonArray.any { el ->
                    if (el.isJsonPrimitive) {
                        val p = el.asJsonPrimitive
                        when {
                            p.isString -> p.asString == categoryId
                            // Numbers are compared through toLong, so 12 and 12.0 both match "12",
                            // and 12.7 also matches "12" because the fraction is truncated.
                            p.isNumber -> p.asNumber.toLong().toString() == categoryId
                            else -> false
                        }
                    } else false
                }
            } else if (!parsed.isJsonPrimitive) {
                // A JSON object is not walked. It matches if the quoted id appears anywhere in the
                // text, so {"a":"12"} matches "12", and so does a key named "12".
                json.contains("\"$categoryId\"")
            } else {
                val p = parsed.asJsonPrimitive
                when {
                    p.isString -> p.asString == categoryId
                    p.isNumber -> p.asNumber.toLong().toString() == categoryId
                    else -> false
                }
            }
        } catch (e: Exception) {
            // This runs if parsing throws. It falls back to a quoted-substring check, or to the
            // whole trimmed text being the id.
            json.contains("\"$categoryId\"") || json.trim() == categoryId
        }
    }

    /**
     * Reinsere séries salvas usando [seriesQuery]. Falhas são ignoradas.
     */
    private fun restoreSavedSeries(db: SQLiteDatabase) {
        val byUser = mutableMapOf<String, MutableList<SeriesStream>>()
        // Any exception, whether from the read or from one user's insert, abandons the rest of the
        // restore and is swallowed. Users not yet inserted are skipped.
        try {
            db.query(
                SAVED_CONTENT_TABLE,
                arrayOf(USERNAME, SAVED_CONTENT_CATEGORY_ID, SAVED_CONTENT_JSON_DATA),
                "$SAVED_CONTENT_TYPE = ?",
                arrayOf("series"),
                null, null, null
            ).use { c ->
                while (c.moveToNext()) {
                    // USERNAME comes from the saved-auth constants. It is reused here because
                    // saved_content is queried with the same "username" column name.
                    val user = c.getString(c.getColumnIndexOrThrow(USERNAME)) ?: continue
                    // Rows with a null category are treated as category "0", so their series still
                    // get a category below.
                    val rowCategoryId = c.getString(c.getColumnIndexOrThrow(SAVED_CONTENT_CATEGORY_ID)) ?: "0"
                    val jsonData = c.getString(c.getColumnIndexOrThrow(SAVED_CONTENT_JSON_DATA)) ?: continue
                    val type = object : TypeToken<List<SeriesStream>>() {}.type
                    // Malformed JSON, or JSON that is not a list, yields an empty list instead of
                    // failing the whole restore.
                    val items = try {
                        @Suppress("UNCHECKED_CAST")
                        gson.fromJson<Any>(jsonData, type) as? List<SeriesStream> ?: emptyList()
                    } catch (e: Exception) {
                        e.message
                        emptyList()
                    }
                    // Empty or unparseable lists add nothing, so a user with only such rows never
                    // opens a session.
                    if (!items.isEmpty()) {
                        byUser.getOrPut(user) { mutableListOf() }.addAll(
                            items.map { stream ->
                                if (stream.categoryId.isNullOrBlank()) {
                                    // Series with no category of their own inherit the saved row's
                                    // category, stored as a JSON string primitive.
                                    stream.copy(categoryIdRaw = JsonPrimitive(rowCategoryId))
                                } else stream
                            }
                        )
                    }
                }
            }
            // Streams are grouped first, so each user gets one session and one batch insert. use
            // closes the session even if insertBatch throws.
            for ((user, streams) in byUser) {
                if (streams.isEmpty()) continue
                seriesQuery(user).use { session ->
                    session.insertBatch(streams)
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
