/*
 * Keeps the app's local SQLite store: saved logins, portals and playlists, cached category JSON,
 * per-item tables for live, VOD and series catalogs, and series episodes, watch progress and
 * category counts. A single helper is shared through getInstance, which opens the file with
 * write-ahead logging; if the first open fails, it deletes the files and opens a fresh copy.
 * Catalog rows hold each field as JSON text written by elementToString and read back through
 * parseElement, so values keep the shape the server sent. Bulk catalog refreshes go through the
 * inner session classes, which open a transaction and may delete old rows when built, take rows
 * through insertBatch, and commit or roll back only when closed. Many reads catch their own errors
 * and return empty, zero or partial results instead of throwing.
 */
package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.KidsContentItem
import com.welsazo.zyon.models.KidsContentPage
import com.welsazo.zyon.models.KidsContentType
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.Playlist
import com.welsazo.zyon.models.PlaylistStatus
import com.welsazo.zyon.models.PlaylistType
import com.welsazo.zyon.models.Portal
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.utils.CacheManager
import com.welsazo.zyon.utils.VodSyncLogger
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so callers reach the helper only through getInstance and the whole
 * app shares one helper and its connection. SQLiteOpenHelper uses the file name and version passed
 * here to choose between onCreate and onUpgrade on first open.
 */
class DatabaseHelper private constructor(appContext: Context) : SQLiteOpenHelper(appContext, DATABASE_FILE_NAME, null, DATABASE_VERSION) {

    /**
     * Kept for VodSyncLogger calls, the debuggable-flag check and CacheManager cache clearing.
     * getInstance always passes the application context, so the helper never keeps a shorter-lived
     * context alive.
     */
    private val appContext = appContext

    companion object {
        private const val LOG_TAG = "DatabaseHelper"
        private const val DATABASE_FILE_NAME = "zyon.db"
        /**
         * SQLiteOpenHelper compares this number with the version stored in the file and calls
         * onUpgrade when it is higher. Any new schema step in onUpgrade must be guarded by
         * "oldVersion < N", where N is the new value set here.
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

        /**
         * The constants from here on mostly give new names to tables and columns that are already
         * declared above. Method SQL mixes these aliases with literal column names, so renaming a
         * physical column means changing every alias and every literal that spells it.
         */
        private const val COLUMN_LAST_WATCHED = "last_watched"
        private const val COLUMN_MESSAGE = "message"
        private const val COLUMN_USERNAME = "username"
        private const val COLUMN_CONTENT_TYPE = "content_type"
        private const val COLUMN_STREAM_ID = "stream_id"
        private const val COLUMN_ADDED_AT = "added_at"
        private const val COLUMN_CONTENT_NAME = "content_name"
        private const val COLUMN_ID = "id"
        private const val COLUMN_JSON_DATA = "json_data"
        private const val COLUMN_LAST_UPDATED = "last_updated"

        private const val TABLE_CATEGORY_COUNTS = "category_counts"
        private const val COLUMN_CATEGORY_COUNTS_ID = "id"
        private const val COLUMN_CATEGORY_COUNTS_LAST_UPDATED = "last_updated"
        private const val COLUMN_ITEM_COUNT = "item_count"

        private const val COLUMN_VOD_ID = "id"
        private const val COLUMN_STREAM_ICON = "stream_icon"
        private const val COLUMN_RATING = "rating"
        private const val COLUMN_RATING_5BASED = "rating_5based"
        private const val COLUMN_GENRE = "genre"
        private const val COLUMN_ADDED = "added"

        private const val COLUMN_SERIES_ROW_ID = "id"
        private const val COLUMN_SERIES_ID = "series_id"
        private const val COLUMN_COVER = "cover"

        private const val COLUMN_LIVE_ADDED = "added"
        private const val COLUMN_LIVE_STREAM_ID = "stream_id"
        private const val COLUMN_TV_ARCHIVE = "tv_archive"

        // Columns
        private const val COLUMN_CONTENT_ID = "id"
        private const val COLUMN_TYPE = "type"
        private const val URL_COLUMN = "url"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_STREAM_TYPE = "stream_type"
        private const val COLUMN_CUSTOM_SID = "custom_sid"
        private const val COLUMN_DIRECT_SOURCE = "direct_source"
        private const val COLUMN_CONTAINER_EXTENSION = "container_extension"
        private const val COLUMN_TITLE = "title"
        private const val YEAR_COLUMN = "year"
        private const val ADDED_COLUMN = "added"
        private const val URL_COLUMN_ALT = "url"
        private const val COLUMN_CATEGORY_ID = "category_id"
        private const val COLUMN_CATEGORY_IDS_JSON = "category_ids_json"

        private const val ID_3 = "id"

        /**
         * COALESCE turns a NULL column into an empty string, so LIKE gives false rather than NULL.
         * LOWER makes the match ignore case only if the bound pattern is lowercase as well;
         * queryKidsContent lowercases its tokens before they reach buildFilterClause.
         */
        private fun likeClause(column: String): String {
            return "LOWER(COALESCE($column, '')) LIKE ?"
        }

        /**
         * Builds an OR filter plus its bound arguments. Example: names ["anime","kids"], columns
         * ["genre","name"], ids ["5"] gives "((LOWER(COALESCE(genre, '')) LIKE ? OR
         * LOWER(COALESCE(name, '')) LIKE ?) OR (same again)) OR category_id IN (?)" with args
         * ["%anime%","%anime%","%kids%","%kids%","5"]. The clause text and the argument list must
         * be built in the same order, because SQLite binds the "?" markers by position.
         */
        private fun buildFilterClause(
            names: List<String>,
            ids: List<String>,
            columns: List<String>,
            idColumn: String
        ): Pair<String, List<String>> {
            val conditions = mutableListOf<String>()
            val selectionArgs = mutableListOf<String>()

            if (names.isNotEmpty() && columns.isNotEmpty()) {
                // The lambda ignores each name and emits the same column group once per name. The
                // pattern values are bound later, so names never enter the SQL text itself.
                val clause = names.joinToString(prefix = "(", postfix = ")", separator = " OR ") { _ ->
                    val columnClause = columns.joinToString(
                        prefix = "(",
                        postfix = ")",
                        separator = " OR "
                    ) { likeClause(it) }
                    columnClause
                }
                conditions.add(clause)
                // Each name is added once per column, in the same nesting order as the clause
                // above. For two names and two columns this gives four pattern arguments, matching
                // the four "?" markers.
                names.forEach { name ->
                    val pattern = "%$name%"
                    repeat(columns.size) { selectionArgs.add(pattern) }
                }
            }

            // Id matching is exact and uses one placeholder per id. It is joined to the name
            // conditions with OR, so a row passes if it matches by name or by id.
            if (ids.isNotEmpty()) {
                val values = ids.joinToString(",") { "?" }
                conditions.add("$idColumn IN ($values)")
                selectionArgs.addAll(ids)
            }

            // When there are neither names nor ids, "1=0" matches nothing. The caller combines
            // this clause with AND, so that query branch returns no rows instead of every row.
            val clause = if (conditions.isEmpty()) {
                "1=0"
            } else {
                conditions.joinToString(" OR ")
            }

            return clause to selectionArgs
        }

        private const val ID_FIELD = "id"

        private const val ITEM_COUNT_COLUMN = "item_count"

        private const val ADDED_AT_COLUMN = "added"

        private const val ID = "id"

        private const val KEY_ID = "id"

        private const val STREAM_ID = "stream_id"

        private const val KEY_STREAM_ID = "stream_id"

        private const val NAME = "name"

        private const val CATEGORY_ID = "category_id"

        private const val ADDED = "added"

        private const val SERIES_ID = "series_id"

        private const val COLUMN_PERCENTAGE = "percentage"
        private const val COLUMN_COMPLETED = "completed"
        private const val COLUMN_YEAR = "year"
        private const val CATEGORY_ID_COLUMN = "category_id"
        private const val TABLE_SAVED_CONTENT = "saved_content"
        private const val COLUMN_URL = "url"

        private const val TABLE_SERIES_ITEMS = "series_items"
        private const val TABLE_VOD_ITEMS = "vod_items"
        private const val TABLE_CATEGORIES = "saved_categories"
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

        private const val COLUMN_STREAM_ADDED = "added"

        private const val TABLE_NAME = "saved_playlists"
        private const val COLUMN_PASSWORD = "password"
        private const val COLUMN_STATUS = "status"
        private const val COLUMN_IS_SELECTED = "is_selected"
        private const val COLUMN_LAST_SYNC = "last_sync"
        private const val PLOT_COLUMN = "plot"
        private const val STREAM_ID_COLUMN = "stream_id"
        private const val STREAM_ID_FIELD = "stream_id"

        private const val SERIES_TABLE = "series_items"
        private const val SERIES_COL_USERNAME = "username"
        private const val CATEGORY_COL_ITEM_COUNT = "item_count"
        private const val CATEGORY_COL_LAST_UPDATED = "last_updated"
        private const val HASH_COL_ID = "id"
        private const val HASH_COL_ITEM_COUNT = "item_count"
        private const val HASH_COL_LAST_UPDATED = "last_updated"
        private const val HASH_COL_CONTENT_HASH = "content_hash"
        private const val LIVE_COL_ID = "id"
        private const val LIVE_COL_CUSTOM_SID = "custom_sid"
        private const val SERIES_COL_COVER = "cover"
        private const val LIVE_COL_TV_ARCHIVE = "tv_archive"

        private const val ITEM_COUNT = "item_count"
        private const val CUSTOM_SID = "custom_sid"

        private const val COL_IS_SELECTED = "is_selected"
        private const val COL_CREATED_AT = "created_at"
        private const val COL_ITEM_ID = "id"
        private const val COL_ADDED = "added"
        private const val COL_LIVE_ADDED = "added"
        private const val COL_ITEM_COUNT = "item_count"
        private const val COL_LIVE_CUSTOM_SID = "custom_sid"
        private const val COL_LIVE_TV_ARCHIVE = "tv_archive"
        private const val COL_STATUS = "status"

        // Tabela de histórico (continue assistindo)
        private const val COL_HISTORY_STREAM_ID = "stream_id"
        private const val COL_HISTORY_COVER = "cover"

        // On the first failure the database files are deleted and opening is tried once more.
        private fun openWithRetry(context: Context): DatabaseHelper {
            // Holds the most recent failure, so the final throw can report the real cause.
            var lastError: Exception? = null
            // Runs at most two attempts: the first on the existing files, the second after those
            // files are deleted.
            for (attempt in 0 until 2) {
                var db: DatabaseHelper? = null
                try {
                    db = DatabaseHelper(context)
                    // WAL is requested before the first open so it applies to the connection made
                    // there. onConfigure enables it again on the database object itself.
                    db.setWriteAheadLoggingEnabled(true)
                    // Touching readableDatabase forces the file to open and runs onCreate or
                    // onUpgrade now. A corrupt or unreadable file therefore fails here, where it
                    // can be recovered, and not at some later query.
                    db.readableDatabase
                    return db
                } catch (e: Exception) {
                    lastError = e
                    try {
                        // The half-opened helper is closed before its files are deleted, so no
                        // handle keeps the old file in use. A failure while closing is ignored so
                        // it does not hide the original error.
                        db?.close()
                    } catch (closeError: Exception) {
                    }
                    // A failure on the second attempt is thrown to the caller as is. The database
                    // was already recreated from scratch, so no further recovery is attempted.
                    if (attempt != 0) {
                        throw e
                    }
                    // Only the first failure reaches this point. All of the app's local data is
                    // lost here, and onCreate builds an empty schema on the next attempt.
                    deleteDatabaseFiles(context)
                }
            }
            // Reached only if the loop ends without returning or throwing. The Portuguese message
            // means the local database failed to initialize.
            throw lastError ?: IllegalStateException("Falha ao inicializar banco local")
        }

        /**
         * Deletion errors are swallowed, so recovery continues even if one file cannot be removed.
         */
        private fun deleteFile(file: File) {
            try {
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Removes the main file and its -journal, -shm and -wal sidecars together, so no leftover
         * file from the old database stays next to the recreated one. Any error is ignored, and
         * the retry in openWithRetry then shows whether the reopen works.
         */
        private fun deleteDatabaseFiles(context: Context) {
            try {
                val dbFile = context.getDatabasePath(DATABASE_FILE_NAME) ?: return
                deleteFile(dbFile)
                deleteFile(File(dbFile.path + "-journal"))
                deleteFile(File(dbFile.path + "-shm"))
                deleteFile(File(dbFile.path + "-wal"))
            } catch (e: Exception) {
            }
        }

        /**
         * Double-checked locking: the fast path reads the volatile field without a lock, and the
         * synchronized block checks again so two threads never open the file twice. The
         * application context is used so the singleton does not hold an Activity or other
         * short-lived context.
         */
        fun getInstance(context: Context): DatabaseHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: openWithRetry(context.applicationContext).also { INSTANCE = it }
            }
        }

        // Names have line breaks replaced and are cut to 40 chars, so each log entry stays on one
        // line; a missing name shows "(sem nome)".
        @JvmStatic
        fun describeText(name: String?): String = name
            ?.replace('\n', ' ')
            ?.replace('\r', ' ')
            ?.take(40)
            ?: "(sem nome)"

        /**
         * Produces a compact log tag: stream 101 in category 7 named "Up" becomes "#101@7:Up", and
         * a missing category shows as "#101@?:Up". The name goes through describeText, so a log
         * line never breaks across lines.
         */
        @JvmStatic
        fun describeVodStream(vod: VodStream): String {
            val name = describeText(vod.name)
            return "#${vod.streamId}@${vod.categoryId ?: "?"}:$name"
        }

        /**
         * One Gson instance serves all JSON parsing and serialization here. Gson instances are
         * thread-safe, so sharing it across callers is allowed.
         */
        private val gson = Gson()
    }

    private val initialized = AtomicBoolean(false)

    /**
     * Reads FLAG_DEBUGGABLE from the app's own ApplicationInfo. A null applicationInfo counts as
     * not debuggable, through the "?: 0" fallback.
     */
    private fun isDebuggable(): Boolean =
        (appContext.applicationInfo?.flags?.and(ApplicationInfo.FLAG_DEBUGGABLE) ?: 0) != 0

    /**
     * Logs the list size and a short preview of the first items. With the default previewCount of
     * 5, a 1200-item list logs "total=1200" and five described streams joined by "; ".
     */
    private fun logVodSample(label: String, list: List<VodStream>, previewCount: Int = 5) {
        if (list.isEmpty()) return
        // Only the first previewCount items are shown.
        val preview = list.take(previewCount).joinToString("; ") { vod -> describeVodStream(vod) }
        VodSyncLogger.debug(appContext, LOG_TAG, "$label - total=${list.size}, preview=$preview")
    }

    // Matches the row's category_id, or any id listed in category_ids_json (array, string or number).
    private fun cursorMatchesCategory(cursor: Cursor, categoryId: String): Boolean {
        // A direct equality on the single category_id column is the cheap first test. Only rows
        // that fail it pay for parsing category_ids_json.
        if (cursor.getString(cursor.getColumnIndexOrThrow("category_id")) == categoryId) return true
        // A NULL category_ids_json leaves no further way to match, so the row does not belong to
        // the category.
        val json = cursor.getString(cursor.getColumnIndexOrThrow("category_ids_json")) ?: return false
        return try {
            val parsed = JsonParser.parseString(json)
            if (parsed.isJsonArray) {
                // Array entries may be strings or numbers. Numbers are compared by their long
                // value as text, so 12 and 12.0 both match "12"; objects, nested arrays and nulls
                // never match.
                parsed.asJsonArray.any { el ->
                    if (el.isJsonPrimitive) {
                        val p = el.asJsonPrimitive
                        when {
                            p.isString -> p.asString == categoryId
                            p.isNumber -> p.asNumber.toLong().toString() == categoryId
                            else -> false
                        }
                    } else false
                }
            } else if (!parsed.isJsonPrimitive) {
                // An object or other non-array, non-primitive value is searched as raw text for
                // the quoted id. For example, "12" matches only where the text contains "\"12\"".
                json.contains("\"$categoryId\"")
            } else {
                // A single primitive is handled like one array entry: a string must equal the id,
                // and a number must equal it once converted to a long.
                val p = parsed.asJsonPrimitive
                when {
                    p.isString -> p.asString == categoryId
                    p.isNumber -> p.asNumber.toLong().toString() == categoryId
                    else -> false
                }
            }
        } catch (e: Exception) {
            // Text that is not valid JSON still matches if it contains the quoted id or, once
            // trimmed, is exactly the id. For example, the bare text 12 matches categoryId "12".
            json.contains("\"$categoryId\"") || json.trim() == categoryId
        }
    }

    /**
     * Reinsere séries salvas usando [seriesBulkSession]. Falhas são ignoradas.
     */
    private fun restoreSavedSeries(db: SQLiteDatabase) {
        // Streams are grouped per user, so each user gets one bulk session and all their restored
        // series go in together.
        val byUser = mutableMapOf<String, MutableList<SeriesStream>>()
        try {
            db.query(
                SAVED_CONTENT_TABLE,
                arrayOf(USERNAME, SAVED_CONTENT_CATEGORY_ID, SAVED_CONTENT_JSON_DATA),
                "$SAVED_CONTENT_TYPE = ?",
                arrayOf("series"),
                null, null, null
            ).use { c ->
                while (c.moveToNext()) {
                    // A row without a username cannot be assigned to anyone and is skipped; a NULL
                    // json_data is skipped as well.
                    val user = c.getString(c.getColumnIndexOrThrow(USERNAME)) ?: continue
                    // The row's category becomes the fallback for streams that carry none. A NULL
                    // category_id falls back to "0", the same default the bulk sessions write for
                    // streams without a category.
                    val rowCategoryId = c.getString(c.getColumnIndexOrThrow(SAVED_CONTENT_CATEGORY_ID)) ?: "0"
                    val jsonData = c.getString(c.getColumnIndexOrThrow(SAVED_CONTENT_JSON_DATA)) ?: continue
                    val type = object : TypeToken<List<SeriesStream>>() {}.type
                    // Malformed JSON or a non-list result yields an empty list, so one bad row
                    // does not stop the rows after it.
                    val items = try {
                        @Suppress("UNCHECKED_CAST")
                        gson.fromJson<Any>(jsonData, type) as? List<SeriesStream> ?: emptyList()
                    } catch (_: Exception) {
                        emptyList()
                    }
                    if (!items.isEmpty()) {
                        byUser.getOrPut(user) { mutableListOf() }.addAll(
                            items.map { stream ->
                                if (stream.categoryId.isNullOrBlank()) {
                                    stream.copy(categoryIdElement = JsonPrimitive(rowCategoryId))
                                } else stream
                            }
                        )
                    }
                }
            }
            // Users whose lists ended up empty are skipped, so no session is opened for them.
            for ((user, streams) in byUser) {
                if (streams.isEmpty()) continue
                // With no category set, the session first deletes every series row of that user
                // and then inserts the restored list. use() closes the session, which commits
                // unless insertBatch failed.
                seriesBulkSession(user).use { session ->
                    session.insertBatch(streams)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Guards the one-time genre backfill in backfillVodGenres. It is set even when the backfill
     * fails, so the work is tried at most once per helper instance.
     */
    private val isVodGenreBackfillDone = AtomicBoolean(false)

    /**
     * Preenche, uma única vez, o género em falta dos itens VOD a partir do cache JSON guardado.
     */
    private fun backfillVodGenres() {
        // A lock-free check skips the common case once the backfill is done. The second check
        // inside the lock stops two threads that passed the first check together from both running
        // it.
        if (isVodGenreBackfillDone.get()) return
        synchronized(isVodGenreBackfillDone) {
            if (isVodGenreBackfillDone.get()) return
            try {
                val db = writableDatabase
                // Counts VOD rows whose genre is NULL or empty across all users. If there are
                // none, the JSON parsing below is skipped.
                val missingGenreCount = DatabaseUtils.longForQuery(
                    db,
                    "SELECT COUNT(*) FROM vod_items WHERE $COLUMN_GENRE IS NULL OR $COLUMN_GENRE = ''",
                    null
                )
                // This return leaves through the finally block, so the flag is still set and the
                // count query is not repeated on later calls.
                if (missingGenreCount <= 0L) return

                // The cached JSON lists in saved_content that have type "vod" are the only source
                // used for the missing genres.
                val cursor = db.query(
                    "saved_content",
                    arrayOf(COLUMN_USERNAME, COLUMN_JSON_DATA),
                    "type = ?",
                    arrayOf("vod"),
                    null,
                    null,
                    null
                )
                cursor.use {
                    val listType = object : TypeToken<List<VodStream>>() {}.type
                    while (it.moveToNext()) {
                        val username = it.getString(it.getColumnIndexOrThrow(COLUMN_USERNAME)) ?: continue
                        val jsonData = it.getString(it.getColumnIndexOrThrow(COLUMN_JSON_DATA)) ?: continue
                        val allStreams = try {
                            gson.fromJson<List<VodStream>>(jsonData, listType)
                        } catch (e: Exception) {
                            null
                        } ?: continue

                        for (stream in allStreams) {
                            // Genre is stored as JSON text, as elementToString writes it
                            // elsewhere. A plain string field "Kids" is wrapped to "\"Kids\"" so
                            // both sources produce the same stored form; streams with neither
                            // field are skipped.
                            val genre = stream.genreElement?.let { element -> elementToString(element) }
                                ?: stream.genre?.trim()?.takeIf { it.isNotEmpty() }?.let { JsonPrimitive(it).toString() }
                                ?: continue
                            val whereArgs = arrayOf(username, stream.streamId.toString())
                            val values = ContentValues().apply {
                                put(COLUMN_GENRE, genre)
                            }
                            try {
                                // The WHERE clause repeats the empty-genre test, so a genre that
                                // is already filled is never overwritten. A stream id that has no
                                // vod_items row simply updates nothing.
                                db.update(
                                    "vod_items",
                                    values,
                                    "$COLUMN_USERNAME = ? AND $COLUMN_STREAM_ID = ? AND ($COLUMN_GENRE IS NULL OR $COLUMN_GENRE = '')",
                                    whereArgs
                                )
                            } catch (e: Exception) {
                                // Falha num item não interrompe o preenchimento dos restantes.
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Erro ignorado; o preenchimento fica marcado como feito para não voltar a ser tentado.
            } finally {
                isVodGenreBackfillDone.set(true)
            }
        }
    }

    /**
     * IF NOT EXISTS lets both onCreate and onUpgrade call this without failing when the table is
     * already there. The UNIQUE key on username, series_id and episode_id is what INSERT OR
     * REPLACE in replaceSeriesEpisodes uses to replace duplicate episodes.
     */
    private fun createSeriesEpisodeItemsTable(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS series_episode_items (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                series_id TEXT NOT NULL,
                episode_id TEXT NOT NULL,
                season_number INTEGER NOT NULL,
                episode_number INTEGER NOT NULL,
                episode_code TEXT,
                title TEXT,
                container_extension TEXT,
                duration TEXT,
                duration_secs INTEGER,
                release_date TEXT,
                still_path TEXT,
                cover_big TEXT,
                rating TEXT,
                plot TEXT,
                overview TEXT,
                tmdb_id TEXT,
                added TEXT,
                custom_sid TEXT,
                direct_source TEXT,
                last_updated INTEGER NOT NULL,
                content_hash TEXT,
                UNIQUE(username, series_id, episode_id)
            )
            """.trimIndent()
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_episode_username ON series_episode_items (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_episode_series ON series_episode_items (series_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_episode_season ON series_episode_items (season_number)")
        // The composite indexes follow the filters used elsewhere: username plus series_id for the
        // delete in replaceSeriesEpisodes, and the same pair plus season_number for the optional
        // season filter in getSeriesEpisodes.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_episode_user_series ON series_episode_items (username, series_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_episode_user_season ON series_episode_items (username, series_id, season_number)")
    }

    /**
     * Extrai o texto de um valor que pode vir como string JSON ou como array JSON de strings;
     * se não for JSON válido, devolve o texto sem aspas nas pontas.
     */
    private fun extractStringValue(jsonData: String?): String? {
        // Null or blank input gives null. Example results: "\"Frozen\"" gives Frozen;
        // "[\"a.jpg\",\"b.jpg\"]" gives a.jpg; "2019" parses as a number, is not accepted as a
        // string, and falls through to the quote strip, giving 2019.
        val trimmed = jsonData?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        try {
            val root = JsonParser.parseString(trimmed)
            // Only the first array entry is checked. An array whose first entry is not a non-empty
            // string is not searched further and goes to the quote strip below.
            if (root.isJsonArray) {
                val first = root.asJsonArray.firstOrNull()
                if (first != null && first.isJsonPrimitive && first.asJsonPrimitive.isString) {
                    val value = first.asJsonPrimitive.asString?.trim()
                    if (!value.isNullOrEmpty()) return value
                }
            } else if (root.isJsonPrimitive) {
                val primitive = root.asJsonPrimitive
                if (primitive.isString) {
                    val value = primitive.asString?.trim()
                    if (!value.isNullOrEmpty()) return value
                }
            }
        } catch (e: Exception) {
            // Não é JSON; segue para a limpeza simples abaixo.
        }
        // The last resort strips double quotes from both ends. This also covers values that parsed
        // but were not usable strings.
        return trimmed.trim('"')
    }

    private fun normalizeServerUrl(serverUrl: String): String = serverUrl.trim().removeSuffix("/")

    /**
     * Returns the ids of saved categories whose name contains any keyword, ignoring case. With
     * keyword "kids", the categories "Kids Movies" and "KIDS 4K" both match. No keywords, no
     * stored JSON, or unparseable JSON all give an empty list.
     */
    private fun findMatchingCategoryIds(
        username: String,
        type: String,
        categoryKeywords: List<String>
    ): List<String> {
        if (categoryKeywords.isEmpty()) return emptyList()
        val jsonString = loadCategoriesJson(username, type) ?: return emptyList()

        return try {
            val listType = object : TypeToken<List<Category>>() {}.type
            // orEmpty covers stored JSON that parses to null, such as the literal "null".
            val categories = gson.fromJson<List<Category>>(jsonString, listType).orEmpty()
            val normalizedKeywords = categoryKeywords.map { it.lowercase(Locale.getDefault()) }

            categories.mapNotNull { category ->
                val normalizedCategoryName = category.categoryName.lowercase(Locale.getDefault())
                if (normalizedKeywords.any { normalizedCategoryName.contains(it) }) {
                    category.categoryId
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale. Example: season 1, episode 5 gives
     * "S01E05"; season 2, episode 123 gives "S02E123", because %02d only sets a minimum width.
     */
    private fun formatEpisodeCode(season: Int, episode: Int): String =
        String.format(Locale.US, "S%02dE%02d", season, episode)

    private fun buildCacheKey(username: String, serverUrl: String): String {
        val normalizedUsername = username.trim().lowercase(Locale.ROOT)
        val normalizedServerUrl = serverUrl.trim().removeSuffix("/").lowercase(Locale.ROOT)
        return "$normalizedUsername|$normalizedServerUrl"
    }

    /**
     * Recupera um SavedAuth pelo ID.
     */
    private fun getSavedAuthById(id: Long): SavedAuth? {
        // Looks up by primary key, so there is at most one row. deleteAuth calls it before
        // deleting so it still knows the username and portal for cache clearing.
        val cursor = readableDatabase.query("saved_auths", null, "$COLUMN_ID = ?", arrayOf(id.toString()), null, null, null)
        return cursor.use {
            if (it.moveToFirst()) {
                // Missing message, status and exp_date read as "", "active" and "N/A".
                // findSavedAuth and getSavedAuths use other defaults for the same columns.
                SavedAuth(
                    id = it.getLong(it.getColumnIndexOrThrow(COLUMN_ID)),
                    username = it.getString(it.getColumnIndexOrThrow(COLUMN_USERNAME)),
                    password = it.getString(it.getColumnIndexOrThrow("password")),
                    serverUrl = it.getString(it.getColumnIndexOrThrow("server_url")),
                    message = it.getString(it.getColumnIndexOrThrow(COLUMN_MESSAGE)) ?: "",
                    status = it.getString(it.getColumnIndexOrThrow("status")) ?: "active",
                    expDate = it.getString(it.getColumnIndexOrThrow("exp_date")) ?: "N/A",
                    isLastSelected = it.getInt(it.getColumnIndexOrThrow("is_last_selected")) == 1,
                    createdAt = it.getLong(it.getColumnIndexOrThrow("created_at")),
                    portalId = it.getString(it.getColumnIndexOrThrow("portal_id"))
                )
            } else {
                null
            }
        }
    }

    /**
     * Busca um SavedAuth pelo portal_id fornecido.
     */
    private fun getSavedAuthByPortal(portalId: String): SavedAuth? {
        // Returns the first row with that portal_id. portal_id has no UNIQUE constraint, so if
        // several rows share it, which one comes first is not fixed by the query.
        val db = readableDatabase
        val cursor = db.query(
            "saved_auths",
            null,
            "portal_id = ?",
            arrayOf(portalId),
            null,
            null,
            null
        )
        return cursor.use {
            if (it.moveToFirst()) {
                SavedAuth(
                    id = it.getLong(it.getColumnIndexOrThrow(COLUMN_ID)),
                    username = it.getString(it.getColumnIndexOrThrow(COLUMN_USERNAME)),
                    password = it.getString(it.getColumnIndexOrThrow("password")),
                    serverUrl = it.getString(it.getColumnIndexOrThrow("server_url")),
                    message = it.getString(it.getColumnIndexOrThrow(COLUMN_MESSAGE)) ?: "",
                    status = it.getString(it.getColumnIndexOrThrow("status")) ?: "active",
                    expDate = it.getString(it.getColumnIndexOrThrow("exp_date")) ?: "N/A",
                    isLastSelected = it.getInt(it.getColumnIndexOrThrow("is_last_selected")) == 1,
                    createdAt = it.getLong(it.getColumnIndexOrThrow("created_at")),
                    portalId = it.getString(it.getColumnIndexOrThrow("portal_id"))
                )
            } else {
                null
            }
        }
    }

    private fun findSavedAuth(username: String, serverUrl: String): SavedAuth? {
        val cursor = readableDatabase.query(
            "saved_auths",
            null,
            "username = ? AND server_url = ?",
            arrayOf(username, normalizeServerUrl(serverUrl)),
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

    /**
     * Produces the JSON text form, so a string element keeps its quotes: JsonPrimitive("abc")
     * becomes "\"abc\"" and a number 5 becomes "5". parseElement turns that text back into the
     * same element when rows are read.
     */
    private fun elementToString(element: JsonElement?): String? {
        return element?.toString()
    }

    /**
     * The extension and the member above would both compile to elementToString(JsonElement) on the
     * JVM. JvmName gives the extension a different JVM name, so both can exist.
     */
    @JvmName("elementToStringExt")
    private fun JsonElement?.elementToString(): String? = elementToString(this)

    private fun parseElement(s: String?): JsonElement? {
        // Null, empty or whitespace-only text gives null, so an empty column and a NULL column
        // read back the same. Otherwise JsonParser.parseString is tried on the trimmed text. If it throws, the
        // trimmed text is kept whole in a JsonPrimitive, so a row whose text cannot be parsed still loads.
        val trimmed = s?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Example: the stored text "\"Frozen\"" comes back as a string primitive and "42" as a
        // number primitive, which is how elementToString wrote them.
        return try {
            JsonParser.parseString(trimmed)
        } catch (e: Exception) {
            JsonPrimitive(trimmed)
        }
    }

    /**
     * Wraps the raw text without parsing it, so "7" becomes the string "7" and not the number 7.
     * Used where a caller-supplied category id replaces the stored one.
     */
    private fun wrapAsPrimitive(s: String?): JsonElement? {
        return s?.let(::JsonPrimitive)
    }

    /**
     * This picks the stored text in order: the element's string form first, then the categoryIds
     * list serialized by gson.toJson. The list is used only when it is non-null and non-empty. If
     * neither is present the result is "[]", so the column is never NULL.
     */
    private fun categoryIdsJson(stream: LiveStream): String {
        return elementToString(stream.categoryIdsElement)
            ?: stream.categoryIds?.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
            ?: "[]"
    }

    /**
     * Reads columns by name, so it works for "SELECT *" and for the joined "l.*" in
     * getLiveStreamsInCategory. Each column goes through parseElement, reversing the
     * elementToString writes in LiveBulkSession.insertBatch.
     */
    private fun cursorToLiveStream(cursor: Cursor): LiveStream {
        return LiveStream(
            numElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("channel_num"))),
            nameElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("name"))),
            streamTypeElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STREAM_TYPE))),
            streamIdElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_id"))),
            streamIconElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_icon"))),
            epgChannelIdElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("epg_channel_id"))),
            addedElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(ADDED_COLUMN))),
            customSidElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CUSTOM_SID))),
            tvArchiveElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(TV_ARCHIVE_COLUMN))),
            directSourceElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DIRECT_SOURCE))),
            tvArchiveDurationElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("tv_archive_duration"))),
            categoryIdElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_ID))),
            categoryIdsElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_IDS_JSON))),
            thumbnailElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")))
        )
    }

    /**
     * The id is bound twice: once for an exact category_id match and once inside "%\"id\"%" for
     * the JSON list. The quotes keep "7" from matching "17" or "70" inside category_ids_json.
     */
    private fun categoryWhereClause(categoryId: String): Pair<String, Array<String>> {
        return "category_id = ? OR category_ids_json LIKE ?" to arrayOf(
            categoryId,
            "%\"$categoryId\"%"
        )
    }

    private fun cursorToSeriesEpisode(cursor: Cursor): SeriesEpisode {
        val seasonNumber = cursor.getInt(cursor.getColumnIndexOrThrow("season_number"))
        val episodeNumber = cursor.getInt(cursor.getColumnIndexOrThrow("episode_number"))
        // A blank stored code is rebuilt from season and episode numbers. Season 2, episode 3
        // shows as "S02E03".
        val episodeCode = cursor.getString(cursor.getColumnIndexOrThrow("episode_code"))
            ?.takeUnless { it.isNullOrBlank() }
            ?: formatEpisodeCode(seasonNumber, episodeNumber)
        // The index is looked up once because it is used for both the NULL test and the read. A
        // NULL duration_secs stays null instead of turning into 0.
        val durationSecsIndex = cursor.getColumnIndexOrThrow("duration_secs")
        return SeriesEpisode(
            episodeId = cursor.getString(cursor.getColumnIndexOrThrow("episode_id")),
            seriesId = cursor.getString(cursor.getColumnIndexOrThrow("series_id")).toLongOrNull() ?: 0L,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            episodeCode = episodeCode,
            title = cursor.getString(cursor.getColumnIndexOrThrow("title")) ?: episodeCode,
            containerExtension = cursor.getString(cursor.getColumnIndexOrThrow("container_extension")),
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
     * When the caller passes a category id, it replaces the stored one. A series listed under
     * category "12" then reports "12" even if its primary category_id is another id from its list.
     */
    private fun cursorToSeriesStream(cursor: Cursor, categoryId: String?): SeriesStream {
        val categoryIdFromCursor = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_ID)))
        val finalCategoryId = categoryId?.let { wrapAsPrimitive(it) } ?: categoryIdFromCursor

        return SeriesStream(
            numElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("num"))),
            nameElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME))),
            titleElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE))),
            yearElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(YEAR_COLUMN))),
            streamTypeElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STREAM_TYPE))),
            seriesIdElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("series_id"))),
            coverElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COVER_COLUMN))),
            plotElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("plot"))),
            castElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("cast"))),
            directorElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("director"))),
            genreElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("genre"))),
            releaseDateElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("release_date"))),
            releaseDateAltElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("release_date_alt"))),
            lastModifiedElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("last_modified"))),
            ratingElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating"))),
            rating5BasedElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating_5based"))),
            backdropElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("backdrop_path_json"))),
            youtubeTrailerElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("youtube_trailer"))),
            episodeRunTimeElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("episode_run_time"))),
            categoryIdElement = finalCategoryId,
            categoryIdsElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_IDS_JSON)))
        )
    }

    private fun cursorToVodStream(cursor: Cursor, categoryId: String?): VodStream {
        val finalCategoryId = categoryId ?: cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_ID))
        // The same name element serves as both name and title
        val name = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)))

        return VodStream(
            numElement = JsonPrimitive("0"),
            nameElement = name,
            titleElement = name,
            yearElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(YEAR_COLUMN))),
            streamTypeElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STREAM_TYPE))),
            streamIdElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_id"))),
            streamIconElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("stream_icon"))),
            ratingElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating"))),
            rating5BasedElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow("rating_5based"))),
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
            containerExtensionElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTAINER_EXTENSION))),
            customSidElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CUSTOM_SID))),
            directSourceElement = parseElement(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DIRECT_SOURCE))),
            isFavorite = false
        )
    }

    /**
     * Counts every series row stored for the user. Query errors give 0, so a broken table looks
     * the same as an empty one.
     */
    fun countSeriesItems(username: String): Int {
        val db = readableDatabase
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM series_items WHERE username = ?",
                arrayOf(username)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (_: Exception) {
            0
        }
    }

    /**
     * Checks if both categories and items exist for a specific content type and username
     * @param username The username to check for
     * @param type The content type to check ("live", "vod", "series")
     * @return true if both categories and items exist for this content type and username
     */
    fun hasItemsOfType(username: String, type: String): Boolean {
        // The category check runs first and returns false early, so the item tables are queried
        // only when category JSON is stored for the type.
        val db = readableDatabase
        val lowerType = type.lowercase()

        // First check if categories exist
        val categories = db.query(
            "saved_categories",
            arrayOf("COUNT(*)"),
            "type = ? AND username = ?",
            arrayOf(type, username),
            null, null, null
        ).use { cursor ->
            cursor.moveToFirst() && cursor.getInt(0) > 0
        }

        // If no categories, return false immediately
        if (!categories) return false

        // Then check if at least one item exists for the given username
        val itemsExist = try {
            // The type selects which table is probed. "SELECT 1 ... LIMIT 1" stops at the first
            // matching row instead of counting them all. Any other type returns false without an
            // item query.
            when (lowerType) {
                "live" -> {
                        db.rawQuery(
                            "SELECT 1 FROM live_items WHERE username = ? LIMIT 1",
                            arrayOf(username)
                        ).use { cursor ->
                            cursor.moveToFirst()
                        }
                }
                "vod" -> {
                        db.rawQuery(
                            "SELECT 1 FROM vod_items WHERE username = ? LIMIT 1",
                            arrayOf(username)
                        ).use { cursor ->
                            cursor.moveToFirst()
                        }
                }
                "series" -> {
                        db.rawQuery(
                            "SELECT 1 FROM series_items WHERE username = ? LIMIT 1",
                            arrayOf(username)
                        ).use { cursor ->
                            cursor.moveToFirst()
                        }
                }
                else -> return false
            }
        } catch (_: Exception) {
            false
        }

        return itemsExist
    }

    /**
     * Counts the user's VOD rows. UNIQUE(username, stream_id) allows one row per stream id, so
     * this equals the number of distinct streams.
     */
    fun countVodItems(username: String): Int {
        val db = readableDatabase
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM vod_items WHERE username = ?",
                arrayOf(username)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (_: Exception) {
            0
        }
    }

    /**
     * Counts rows in the mapping table, not in live_items. A channel listed in three categories
     * adds one to each of those three counts.
     */
    fun countLiveItemsInCategory(username: String, categoryId: String): Int {
        val db = readableDatabase
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM live_item_categories " +
                    "WHERE username = ? AND category_id = ?",
                arrayOf(username, categoryId)
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
        } catch (_: Exception) {
            0
        }
    }

    /**
     * "all", in any letter case, is sent to countSeriesItems. Otherwise the SQL pre-filter from
     * categoryWhereClause narrows the rows, and each one is confirmed in Kotlin by
     * cursorMatchesCategory before it is counted.
     */
    fun countSeriesInCategory(username: String, categoryId: String): Int {
        if (categoryId.equals("all", ignoreCase = true)) {
            return countSeriesItems(username)
        }

        val db = readableDatabase
        val (categorySelection, categoryArgs) = categoryWhereClause(categoryId)
        val selection = "username = ? AND ($categorySelection)"
        val selectionArgs = (listOf(username) + categoryArgs).toTypedArray()

        // Only the two category columns are fetched, because that is all cursorMatchesCategory
        // reads.
        val cursor = try {
            db.query(
                "series_items",
                arrayOf("category_id", "category_ids_json"),
                selection,
                selectionArgs,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            return 0
        }

        return try {
            cursor?.use { totalCursor ->
                var count = 0
                while (totalCursor.moveToNext()) {
                    if (cursorMatchesCategory(totalCursor, categoryId)) {
                        count++
                    }
                }
                count
            } ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * When several rows are flagged, the one with the newest created_at is returned. saveAuth and
     * setLastSelectedAuth clear the other flags when they set one.
     */
    fun getLastSelectedAuth(): SavedAuth? {
        val cursor = readableDatabase.query(
            "saved_auths",
            null,
            "is_last_selected = ?",
            arrayOf("1"),
            null,
            null,
            "created_at DESC",
            "1"
        )
        return cursor.use {
            if (it.moveToFirst()) {
                SavedAuth(
                    id = it.getLong(it.getColumnIndexOrThrow("id")),
                    username = it.getString(it.getColumnIndexOrThrow("username")),
                    password = it.getString(it.getColumnIndexOrThrow("password")),
                    serverUrl = it.getString(it.getColumnIndexOrThrow("server_url")),
                    message = it.getString(it.getColumnIndexOrThrow("message")).orEmpty(),
                    status = it.getString(it.getColumnIndexOrThrow("status")).orEmpty(),
                    expDate = it.getString(it.getColumnIndexOrThrow("exp_date")).orEmpty(),
                    isLastSelected = it.getInt(it.getColumnIndexOrThrow("is_last_selected")) == 1,
                    createdAt = it.getLong(it.getColumnIndexOrThrow("created_at")),
                    portalId = it.getString(it.getColumnIndexOrThrow("portal_id"))
                )
            } else null
        }
    }

    /**
     * Each map key is a category id and each value is the number of channels mapped to it. An
     * error leaves the map empty or partly filled.
     */
    fun countLiveItemsPerCategory(username: String): Map<String, Int> {
        val db = readableDatabase
        val counts = mutableMapOf<String, Int>()
        val query = """
            SELECT category_id, COUNT(*)
            FROM live_item_categories
            WHERE username = ?
            GROUP BY category_id
        """.trimIndent()
        try {
            db.rawQuery(query, arrayOf(username)).use { cursor ->
                while (cursor.moveToNext()) {
                    counts[cursor.getString(0)] = cursor.getInt(1)
                }
            }
        } catch (_: Exception) {
        }
        return counts
    }

    /**
     * Exact match on the single category_id column only. A VOD row holds one category, the one set
     * when it was last written.
     */
    fun countVodItemsInCategory(username: String, categoryId: String): Int {
        val db = readableDatabase
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM vod_items " +
                    "WHERE username = ? AND category_id = ?",
                arrayOf(username, categoryId)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (_: Exception) {
            0
        }
    }

    /**
     * The join has to match username as well as stream_id, because the same stream id can exist
     * for different users. Results are sorted by name ignoring case.
     */
    fun getLiveStreamsInCategory(
        username: String,
        categoryId: String,
        pageSize: Int,
        pageOffset: Int
    ): List<LiveStream> {
        val db = readableDatabase
        val streams = mutableListOf<LiveStream>()
        val query = """
            SELECT l.*
            FROM live_items l
            INNER JOIN live_item_categories lc
                ON l.stream_id = lc.stream_id
                AND l.username = lc.username
            WHERE lc.username = ? AND lc.category_id = ?
            ORDER BY l.name COLLATE NOCASE
            ${if (pageSize > 0) "LIMIT $pageOffset,$pageSize" else ""}
        """.trimIndent()

        try {
            db.rawQuery(query, arrayOf(username, categoryId)).use { cursor ->
                while (cursor.moveToNext()) {
                    streams.add(cursorToLiveStream(cursor))
                }
            }
        } catch (_: Exception) {
        }

        return streams
    }

    /**
     * One "?" per id keeps the ids as bound values. There is no ORDER BY, so the result order does
     * not follow the order of streamIds, and ids without a row are simply missing.
     */
    fun getLiveStreamsByIds(username: String, streamIds: Collection<String>): List<LiveStream> {
        if (streamIds.isEmpty()) return emptyList()

        val db = readableDatabase
        val result = mutableListOf<LiveStream>()
        val placeholders = streamIds.joinToString(",") { "?" }

        try {
            val query = """
                SELECT * FROM live_items
                WHERE username = ? AND stream_id IN ($placeholders)
            """.trimIndent()

            val args = arrayOf(username, *streamIds.toTypedArray())

            db.rawQuery(query, args).use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(cursorToLiveStream(cursor))
                }
            }
        } catch (_: Exception) {
        }

        return result
    }

    /**
     * The returned session has already deleted all live rows of the user inside an open
     * transaction. It must be closed to commit or roll back.
     */
    fun liveBulkSession(username: String) = LiveBulkSession(username)

    /**
     * A null set replaces all of the user's VOD rows, an empty set keeps every row, and a
     * non-empty set replaces only those categories. The session must be closed.
     */
    fun vodBulkSession(username: String, includeCategoryIds: Set<String>?) = VodBulkSession(username, includeCategoryIds)

    /**
     * A null set, the default, makes the session delete all of the user's series before inserting.
     * An empty set deletes nothing.
     */
    fun seriesBulkSession(username: String, includeCategoryIds: Set<String>? = null) = SeriesBulkSession(username, includeCategoryIds)

    /** Lê todos os live streams do usuário, ordenados por nome. Em caso de erro, retorna o que já foi lido. */
    fun getLiveStreams(username: String): List<LiveStream> {
        // Sorted by name ignoring case. An error keeps the streams already added.
        val db = readableDatabase
        val list = ArrayList<LiveStream>()
        try {
            db.query("live_items", null, "$USERNAME = ?", arrayOf(username), null, null, "$NAME COLLATE NOCASE ASC").use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(cursorToLiveStream(cursor))
                }
            }
        } catch (_: Exception) {
        }
        return list
    }

    /** Remove todos os VOD items da categoria especificada para o usuário. */
    fun deleteVodsByCategory(username: String, categoryId: String) {
        // Deletes by the single category_id column. Rows from other categories, and other users,
        // stay untouched.
        val db = writableDatabase
        try {
            val count = db.delete(VOD_ITEMS_TABLE, "$USERNAME = ? AND $CATEGORY_ID = ?", arrayOf(username, categoryId))
            VodSyncLogger.debug(appContext, "DatabaseHelper", "Removidos $count VODs da categoria $categoryId para $username")
        } catch (e: Exception) {
            VodSyncLogger.error(appContext, "DatabaseHelper", "Erro ao remover VODs da categoria $categoryId para $username: ${e.message}", e)
        }
    }

    /**
     * Substitui os episódios de uma série em cache, removendo os existentes
     * e inserindo a nova lista em uma única transação.
     */
    fun replaceSeriesEpisodes(username: String, seriesId: Long, episodes: List<SeriesEpisode>) {
        // One timestamp is taken for the whole call and used for episodes whose own lastUpdated is
        // not positive.
        val db = writableDatabase
        val seriesIdText = seriesId.toString()
        val now = System.currentTimeMillis()
        db.beginTransaction()
        try {
            // Deleting first makes the list a full replacement: episodes missing from the new list
            // disappear. Because the delete and the inserts share the transaction, a failure
            // restores the old episodes.
            db.delete("series_episode_items", "$USERNAME = ? AND $SERIES_ID = ?", arrayOf(username, seriesIdText))

            if (episodes.isNotEmpty()) {
                // One compiled statement is reused for every episode, so the SQL is parsed once.
                // The 21 markers match the 21 listed columns in order.
                val insertStmt = db.compileStatement(
                    """
                    INSERT OR REPLACE INTO series_episode_items (
                        $USERNAME,
                        $SERIES_ID,
                        episode_id,
                        season_number,
                        episode_number,
                        episode_code,
                        title,
                        container_extension,
                        duration,
                        duration_secs,
                        release_date,
                        still_path,
                        cover_big,
                        rating,
                        plot,
                        overview,
                        tmdb_id,
                        $ADDED,
                        custom_sid,
                        direct_source,
                        last_updated
                    ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
                    """.trimIndent()
                )
                try {
                    episodes.forEach { ep ->
                        insertStmt.clearBindings()
                        insertStmt.bindString(1, username)
                        insertStmt.bindString(2, seriesIdText)
                        insertStmt.bindString(3, ep.episodeId)
                        insertStmt.bindLong(4, ep.seasonNumber.toLong())
                        insertStmt.bindLong(5, ep.episodeNumber.toLong())
                        insertStmt.bindString(6, ep.episodeCode)
                        insertStmt.bindString(7, ep.title)
                        // Empty strings are stored as NULL, like missing values, so readers only
                        // have to handle NULL.
                        if (!ep.containerExtension.isNullOrEmpty()) insertStmt.bindString(8, ep.containerExtension) else insertStmt.bindNull(8)
                        if (!ep.duration.isNullOrEmpty()) insertStmt.bindString(9, ep.duration) else insertStmt.bindNull(9)
                        ep.durationSecs?.let { insertStmt.bindLong(10, it.toLong()) } ?: insertStmt.bindNull(10)
                        if (!ep.releaseDate.isNullOrEmpty()) insertStmt.bindString(11, ep.releaseDate) else insertStmt.bindNull(11)
                        if (!ep.stillPath.isNullOrEmpty()) insertStmt.bindString(12, ep.stillPath) else insertStmt.bindNull(12)
                        if (!ep.coverBig.isNullOrEmpty()) insertStmt.bindString(13, ep.coverBig) else insertStmt.bindNull(13)
                        if (!ep.rating.isNullOrEmpty()) insertStmt.bindString(14, ep.rating) else insertStmt.bindNull(14)
                        if (!ep.plot.isNullOrEmpty()) insertStmt.bindString(15, ep.plot) else insertStmt.bindNull(15)
                        if (!ep.overview.isNullOrEmpty()) insertStmt.bindString(16, ep.overview) else insertStmt.bindNull(16)
                        if (ep.tmdbId == null) insertStmt.bindNull(17) else insertStmt.bindString(17, ep.tmdbId.toString())
                        if (!ep.added.isNullOrEmpty()) insertStmt.bindString(18, ep.added) else insertStmt.bindNull(18)
                        if (!ep.customSid.isNullOrEmpty()) insertStmt.bindString(19, ep.customSid) else insertStmt.bindNull(19)
                        if (!ep.directSource.isNullOrEmpty()) insertStmt.bindString(20, ep.directSource) else insertStmt.bindNull(20)
                        // A zero or negative lastUpdated is replaced by the call's timestamp, so
                        // the NOT NULL last_updated column always gets a real time.
                        insertStmt.bindLong(21, ep.lastUpdated.takeIf { it > 0L } ?: now)
                        insertStmt.executeInsert()
                    }
                } finally {
                    insertStmt.close()
                }
            }

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are ignored; the transaction is rolled back.
        } finally {
            db.endTransaction()
        }
    }

    /** Lê os episódios de uma série, opcionalmente filtrados por temporada. Em caso de erro, retorna o que já foi lido. */
    fun getSeriesEpisodes(username: String, seriesId: Long, season: Int?): List<SeriesEpisode> {
        // The season filter is added only when a season is given. null returns every season,
        // sorted by season and then episode number.
        val db = readableDatabase
        val selection = StringBuilder("$USERNAME = ? AND $SERIES_ID = ?")
        val selectionArgs = mutableListOf(username, seriesId.toString())
        if (season != null) {
            selection.append(" AND season_number = ?")
            selectionArgs.add(season.toString())
        }
        val list = ArrayList<SeriesEpisode>()
        try {
            db.query(
                "series_episode_items",
                null,
                selection.toString(),
                selectionArgs.toTypedArray(),
                null,
                null,
                "season_number ASC, episode_number ASC"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(cursorToSeriesEpisode(cursor))
                }
            }
        } catch (e: Exception) {
            // Returns whatever was read before the failure.
        }
        return list
    }

    // =========================================================================
    // PLAYLIST OPERATIONS
    // =========================================================================

    fun getSelectedPlaylist(): Playlist? {
        // The flag query does not limit the result to one row. setSelectedPlaylist clears the flag
        // on all rows before setting one.
        val cursor: Cursor = readableDatabase.query("saved_playlists", null, "is_selected = ?", arrayOf("1"), null, null, null)

        return cursor.use {
            if (it.moveToFirst()) {
                // type and status must hold enum constant names for valueOf, which is what
                // insertPlaylist and updatePlaylist write through .name. isDefault is always true
                // because the row came from the selected-flag query.
                Playlist(
                    id = it.getLong(it.getColumnIndexOrThrow(ID)),
                    name = it.getString(it.getColumnIndexOrThrow(NAME)),
                    url = it.getString(it.getColumnIndexOrThrow("url")),
                    username = it.getString(it.getColumnIndexOrThrow(USERNAME)),
                    password = it.getString(it.getColumnIndexOrThrow("password")),
                    type = PlaylistType.valueOf(it.getString(it.getColumnIndexOrThrow(TYPE))),
                    status = PlaylistStatus.valueOf(it.getString(it.getColumnIndexOrThrow("status"))),
                    createdAt = it.getLong(it.getColumnIndexOrThrow(CREATED_AT)),
                    lastSyncTime = it.getLong(it.getColumnIndexOrThrow("last_sync")),
                    isDefault = true,
                )
            } else {
                null
            }
        }
    }

    /**
     * panel_id is UNIQUE in saved_portals, so there is at most one match.
     */
    fun getPortalByPanelId(panelId: String): Portal? {
        val cursor: Cursor = readableDatabase.query("saved_portals", null, "panel_id = ?", arrayOf(panelId), null, null, null)
        return cursor.use {
            if (it.moveToFirst()) {
                Portal(
                    id = it.getLong(it.getColumnIndexOrThrow(ID)),
                    panelId = it.getString(it.getColumnIndexOrThrow("panel_id")),
                    name = it.getString(it.getColumnIndexOrThrow(NAME)) ?: "",
                    url = it.getString(it.getColumnIndexOrThrow("url")),
                    lastUpdated = it.getLong(it.getColumnIndexOrThrow("last_updated"))
                )
            } else null
        }
    }

    /**
     * Returns the number of rows deleted: 1 if the id existed, 0 if not.
     */
    fun deletePlaylist(playlistId: Long): Int {
        val db = writableDatabase
        return db.delete(
            "saved_playlists",
            "$ID = ?",
            arrayOf(playlistId.toString())
        )
    }

    /**
     * Salva ou atualiza uma autenticação.
     */
    fun saveAuth(auth: SavedAuth): Long {
        // The URL is normalized once and used both to find an existing row and as the stored
        // value, so later lookups compare like with like.
        val db = writableDatabase
        val normalizedServerUrl = normalizeServerUrl(auth.serverUrl)
        var result: Long
        db.beginTransaction()
        try {
            // Clearing every flag before writing this one keeps at most one saved login marked as
            // last selected.
            if (auth.isLastSelected) {
                val resetContentValues =
                    ContentValues().apply {
                        put("is_last_selected", 0)
                    }
                db.update("saved_auths", resetContentValues, null, null)
            }

            // A non-blank portal id decides identity. Without one, the username plus normalized
            // server URL is used.
            val existingAuth: SavedAuth? =
                if (!auth.portalId.isNullOrBlank()) {
                    getSavedAuthByPortal(auth.portalId!!)
                } else {
                    findSavedAuth(auth.username, normalizedServerUrl)
                }

            val contentValues =
                ContentValues().apply {
                    put(USERNAME, auth.username)
                    put("password", auth.password)
                    put("server_url", normalizedServerUrl)
                    put("message", auth.message)
                    put("status", auth.status)
                    put(EXP_DATE, auth.expDate)
                    put("is_last_selected", if (auth.isLastSelected) 1 else 0)
                    put("portal_id", auth.portalId)
                }

            // An update keeps the existing id and created_at. Only the fields in contentValues
            // change, portal_id and is_last_selected included.
            if (existingAuth != null) {
                val updateValues = ContentValues(contentValues)
                db.update(
                    "saved_auths",
                    updateValues,
                    "$ID = ?",
                    arrayOf(existingAuth.id.toString())
                )
                result = existingAuth.id
            } else {
                val insertValues = ContentValues(contentValues)
                // created_at is written only for new rows, so updates do not reset the creation
                // order used by getSavedAuths.
                insertValues.put(CREATED_AT, auth.createdAt)
                val newId =
                    db.insert("saved_auths", null, insertValues)
                result = newId
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Any failure returns -1 and rolls back the transaction, including the flag reset
            // above.
            result = -1
        } finally {
            db.endTransaction()
        }
        return result
    }

    /** Remove a autêntica especificada. */
    fun deleteAuth(authId: Long): Int {
        // The row is read before deleting because the delete loses the username and portal id
        // needed for cache clearing.
        val savedAuth = getSavedAuthById(authId)
        val db = writableDatabase
        val result =
            db.delete(
                "saved_auths",
                "$ID = ?",
                arrayOf(authId.toString())
            )
        // The cache is cleared only when a row was actually removed and had been found. An empty
        // portal id is passed as "".
        if (result > 0 && savedAuth != null) {
            try {
                CacheManager.clearForAccount(appContext, savedAuth.username, savedAuth.portalId.orEmpty())
            } catch (e: Exception) {
                // Cache cleanup failures are ignored.
            }
        }
        return result
    }

    /**
     * Keeps one row per user and type: any earlier JSON for that pair is deleted, then the new
     * JSON is inserted with the current time.
     */
    fun saveCategories(username: String, type: String, jsonData: String) {
        val db = writableDatabase

        db.delete(
            "saved_categories",
            "$TYPE = ? AND $USERNAME = ?",
            arrayOf(type, username)
        )

        val values =
            ContentValues().apply {
                put(USERNAME, username)
                put(TYPE, type)
                put(JSON_DATA, jsonData)
                put("last_updated", System.currentTimeMillis())
            }

        db.insert("saved_categories", null, values)
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. Type and status are stored by
     * enum name, which getSelectedPlaylist reads back with valueOf.
     */
    fun insertPlaylist(playlist: Playlist): Long {
        val db = writableDatabase
        val values =
            ContentValues().apply {
                put(NAME, playlist.name)
                put("url", playlist.url)
                put(USERNAME, playlist.username)
                put("password", playlist.password)
                put(TYPE, playlist.type.name)
                put("status", playlist.status.name)
                put("is_selected", if (playlist.isDefault) 1 else 0)
                put(CREATED_AT, playlist.createdAt)
                put("last_sync", playlist.lastSyncTime)
            }

        return db.insert("saved_playlists", null, values)
    }

    /**
     * "all", in any letter case, uses listSeriesPage so both paths page the same way. Otherwise
     * rows are sorted by title, then name, ignoring case.
     */
    fun getSeriesItemsByCategory(username: String, categoryId: String, limit: Int, offset: Int): List<SeriesStream> {
        // Reuse same behaviour as listSeriesPage when "All" (categoryId == "all")
        if (categoryId.equals("all", ignoreCase = true)) {
            return listSeriesPage(username, limit, offset)
        }
        val db = readableDatabase
        val out = mutableListOf<SeriesStream>()
        val (where, args) = categoryWhereClause(categoryId)
        val selection = "username = ? AND (" + where + ")"

        val selectionArgs = ArrayList<String>()
        selectionArgs.add(username)
        selectionArgs.addAll(args)

        val selectionArray = selectionArgs.toTypedArray()
        val orderBy = "title COLLATE NOCASE ASC, name COLLATE NOCASE ASC"
        // SQLite's "offset,count" form: offset 20 with limit 10 gives rows 21 to 30 of the SQL
        // result.
        val limitClause = "$offset,$limit"

        try {
            db.query(
                "series_items", null, selection, selectionArray, null, null, orderBy, limitClause
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // The SQL pre-filter is confirmed by cursorMatchesCategory, and the caller's
                    // category id is set on each stream returned.
                    if (cursorMatchesCategory(cursor, categoryId)) {
                        out.add(cursorToSeriesStream(cursor, categoryId))
                    }
                }
            }
        } catch (_: Exception) {
            // ignore
        }
        return out
    }

    /**
     * Clears the table and inserts the given list. All rows get the same last_updated, and
     * panel_id must be unique within the list.
     */
    fun replaceSavedPortals(portals: List<Portal>) {
        val db = writableDatabase
        db.delete("saved_portals", null, null)
        val now = System.currentTimeMillis()
        for (portal in portals) {
            val values = ContentValues().apply {
                put("panel_id", portal.panelId)
                put("name", portal.name)
                put(COLUMN_URL, portal.url)
                put("last_updated", now)
            }
            db.insert("saved_portals", null, values)
        }
    }

    /**
     * Carrega todas as autenticações salvas do banco de dados.
     */
    fun getSavedAuths(): List<SavedAuth> {
        // Sorted newest first by created_at. NULL message, status or exp_date read as "".
        val db = readableDatabase
        val list = mutableListOf<SavedAuth>()
        val cursor = db.query(
            "saved_auths",
            arrayOf(COLUMN_ID, "username", "password", "server_url", "message", "status", "exp_date", "is_last_selected", "created_at", "portal_id"),
            null,
            null,
            null,
            null,
            "created_at DESC"
        )
        cursor.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(COLUMN_ID))
                val user = it.getString(it.getColumnIndexOrThrow("username"))
                val pass = it.getString(it.getColumnIndexOrThrow("password"))
                val url = it.getString(it.getColumnIndexOrThrow("server_url"))
                val message = it.getString(it.getColumnIndexOrThrow("message")) ?: ""
                val status = it.getString(it.getColumnIndexOrThrow("status")) ?: ""
                val expDate = it.getString(it.getColumnIndexOrThrow("exp_date")) ?: ""
                val isLastSelected = it.getInt(it.getColumnIndexOrThrow("is_last_selected")) == 1
                val createdAt = it.getLong(it.getColumnIndexOrThrow("created_at"))
                val portalId = it.getString(it.getColumnIndexOrThrow("portal_id"))
                
                list.add(SavedAuth(
                    id = id,
                    username = user,
                    password = pass,
                    serverUrl = url,
                    message = message,
                    status = status,
                    expDate = expDate,
                    isLastSelected = isLastSelected,
                    createdAt = createdAt,
                    portalId = portalId
                ))
            }
        }
        return list
    }

    /**
     * Compares the panel's portal list with the saved one and returns how many rows were added,
     * updated and removed.
     */
    fun syncPortals(panelPortals: List<Portal>): SyncCounts {
        val db = writableDatabase
        var added = 0
        var updated = 0
        var removed = 0

        try {
            // All deletes, updates and inserts share one transaction. The counts are still
            // returned after a rollback, so they can show changes that were not kept.
            db.beginTransaction()

            val savedPortalsList = loadPortals()
            // Keyed by panel_id, which is unique in the table, so each saved portal appears once
            // in the map.
            val savedPortalsMap = savedPortalsList.associateBy { it.panelId }
            val panelPortalsIds = panelPortals.map { it.panelId }.toSet()
            val savedPortalsIds = savedPortalsMap.keys

            // 1. Remove portals obsoletos (presentes no banco, mas ausentes na fonte do painel)
            val idsToRemove = savedPortalsIds - panelPortalsIds
            // Portals saved locally but missing from the panel list are deleted by panel_id.
            for (id in idsToRemove) {
                val deletedCount = db.delete("saved_portals", "panel_id = ?", arrayOf(id))
                if (deletedCount > 0) removed++
            }

            val currentTime = System.currentTimeMillis()

            // 2. Atualiza ou Adiciona (Upsert)
            for (portal in panelPortals) {
                val savedPortal = savedPortalsMap[portal.panelId]

                if (savedPortal != null) {
                    // Portal existe: Verifica se precisa atualizar nome ou URL
                    if (portal.name != savedPortal.name || portal.url != savedPortal.url) {
                        val values = ContentValues().apply {
                            put("name", portal.name)
                            put(COLUMN_URL, portal.url)
                            put("last_updated", currentTime)
                        }
                        val updatedCount = db.update("saved_portals", values, "panel_id = ?", arrayOf(portal.panelId))
                        if (updatedCount > 0) {
                            updated++
                        }
                    }
                } else {
                    // Portal novo: Insere
                    val values = ContentValues().apply {
                        put("panel_id", portal.panelId)
                        put("name", portal.name)
                        put(COLUMN_URL, portal.url)
                        put("last_updated", currentTime)
                    }
                    // insert returns -1 when SQLite rejects the row, for example on a duplicate
                    // panel_id, and such a row is not counted as added.
                    val insertedId = db.insert("saved_portals", null, values)
                    if (insertedId != -1L) {
                        added++
                    }
                }
            }

            db.setTransactionSuccessful()

        } catch (_: Exception) {
            // Ignora o erro
        } finally {
            db.endTransaction()
        }

        val counts = SyncCounts(added, updated, removed)
        counts.toString()
        return counts
    }

    /**
     * Carrega todas as listas salvas do banco de dados.
     */
    fun getSavedPlaylists(): List<Playlist> {
        // Only id, name, URL, username and password are read. Other Playlist fields take the
        // constructor's values for omitted arguments. Errors keep the items already read.
        val db = readableDatabase
        val list = mutableListOf<Playlist>()

        try {
            val cursor = db.query(
                "saved_playlists",
                null,
                null,
                null,
                null,
                null,
                "created_at DESC"
            )
            cursor.count

            cursor.use {
                while (it.moveToNext()) {
                    val id = it.getLong(it.getColumnIndexOrThrow(COLUMN_ID))
                    val name = it.getString(it.getColumnIndexOrThrow("name"))
                    val url = it.getString(it.getColumnIndexOrThrow(COLUMN_URL))
                    val user = it.getString(it.getColumnIndexOrThrow("username"))
                    val pass = it.getString(it.getColumnIndexOrThrow("password"))
                    val newPlaylist = Playlist(id = id, name = name, url = url, username = user, password = pass)
                    list.add(newPlaylist)
                }
            }

        } catch (_: Exception) {
            // Ignora o erro
        }

        return list
    }

    /**
     * Salva um lote de VODs no banco.
     */
    fun saveVodItemsBatch(username: String, categoryId: String, vodStreams: List<VodStream>): Int {
        // An empty list returns 0 at once, and that category's existing rows are left in place.
        if (vodStreams.isEmpty()) {
            VodSyncLogger.warn(appContext, "DatabaseHelper", "saveVodItemsBatch: lista vazia recebida (user=$username, category=$categoryId)")
            return 0
        }
        VodSyncLogger.info(appContext, "DatabaseHelper", "saveVodItemsBatch: iniciando persistência de ${vodStreams.size} itens (user=$username, category=$categoryId)")
        logVodSample("saveVodItemsBatch preview", vodStreams)
        val db = writableDatabase
        val lastUpdated = System.currentTimeMillis()
        val startedAt = System.currentTimeMillis()
        var insertedCount = 0

        db.beginTransaction()
        try {
            // Remove apenas os VODs da categoria específica para este usuário
            val deleted = db.delete(
                "vod_items",
                "username = ? AND category_id = ?",
                arrayOf(username, categoryId)
            )
            VodSyncLogger.debug(appContext, "DatabaseHelper", "saveVodItemsBatch: registros antigos removidos=$deleted (user=$username, category=$categoryId)")

            for (vod in vodStreams) {
                // streamId 0 conta como ausente
                val vodStreamId = vod.streamId.takeIf { it != 0L }
                if (vodStreamId == null) {
                    VodSyncLogger.warn(appContext, "DatabaseHelper", "saveVodItemsBatch: ignorando item sem streamId (user=$username, category=$categoryId)")
                    continue
                }
                val values = ContentValues().apply {
                    put("username", username)
                    put(COLUMN_STREAM_ID, vodStreamId.toString())
                    // The name falls back to the title element when the name is absent. It is
                    // stored as JSON text.
                    put("name", elementToString(vod.nameElement ?: vod.titleElement))
                    put(COLUMN_YEAR, elementToString(vod.yearElement))
                    // Every row gets the category passed in by the caller, not the category
                    // carried inside the stream.
                    put(COLUMN_CATEGORY_ID, categoryId) // Salva a categoria a que o VOD pertence
                    put(COLUMN_STREAM_TYPE, elementToString(vod.streamTypeElement))
                    put("stream_icon", elementToString(vod.streamIconElement))
                    put("rating", elementToString(vod.ratingElement))
                    put("rating_5based", elementToString(vod.rating5BasedElement))
                    put("genre", elementToString(vod.genreElement))
                    put(COLUMN_ADDED, elementToString(vod.addedElement))
                    put("container_extension", elementToString(vod.containerExtensionElement))
                    put("custom_sid", elementToString(vod.customSidElement))
                    put("direct_source", elementToString(vod.directSourceElement))
                    put("last_updated", lastUpdated)
                }
                // REPLACE works on UNIQUE(username, stream_id). A stream already stored under
                // another category is replaced and ends up in this category.
                val inserted = db.insertWithOnConflict("vod_items", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                if (inserted != -1L) {
                    insertedCount++
                    if (insertedCount % 1000 == 0) {
                        VodSyncLogger.debug(appContext, "DatabaseHelper", "saveVodItemsBatch: progresso $insertedCount/${vodStreams.size} (user=$username, category=$categoryId)")
                    }
                } else {
                    VodSyncLogger.warn(appContext, "DatabaseHelper", "saveVodItemsBatch: falha ao inserir streamId=$vodStreamId (user=$username, category=$categoryId)")
                }
            }
            // The commit is marked only after every item was tried. An exception skips it, and
            // endTransaction then rolls back the delete as well.
            db.setTransactionSuccessful()
            val elapsedMs = System.currentTimeMillis() - startedAt
            val firstId = vodStreams.firstOrNull()?.streamId
            val lastId = vodStreams.lastOrNull()?.streamId
            VodSyncLogger.info(appContext, "DatabaseHelper", "saveVodItemsBatch: concluído em ${elapsedMs}ms com $insertedCount inseridos (user=$username, category=$categoryId, first=$firstId, last=$lastId)")
        } catch (e: Exception) {
            VodSyncLogger.error(appContext, "DatabaseHelper", "Erro ao salvar VODs em lote (user=$username, category=$categoryId): ${e.message}", e)
        } finally {
            db.endTransaction()
        }
        return insertedCount
    }

    /**
     * Sorted by name. The Portal constructor arguments are positional: id, panel id, name, URL and
     * last updated.
     */
    fun loadPortals(): List<Portal> {
        val portals = mutableListOf<Portal>()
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

    /**
     * Loads the given series for one user and returns them in the order the ids were requested.
     */
    fun loadSeriesStreamsByIds(
        username: String,
        seriesIds: Collection<String>
    ): List<SeriesStream> {
        if (seriesIds.isEmpty()) return emptyList()

        // Ids are trimmed, blanks dropped and duplicates removed. [" 5", "9", "5"] becomes ["5",
        // "9"], giving three bound values with the username.
        val normalizedIds = seriesIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()

        if (normalizedIds.isEmpty()) return emptyList()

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
                    // Series are keyed by their id as text, so the requested ids can be looked up
                    // in the map. A repeated id keeps the last row read.
                    seen[series.seriesId.toString()] = series
                }
            }
        } catch (_: Exception) {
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
        // percentage is a fraction, not a percent: 30000 ms of 120000 ms stores 0.25. A zero or
        // negative duration stores 0.0.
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
            // REPLACE works on UNIQUE(username, stream_id), so each stream keeps one progress row.
            // The replacement row gets a new id. Errors are ignored.
            db.insertWithOnConflict(
                TABLE_VOD_PROGRESS, null, values, SQLiteDatabase.CONFLICT_REPLACE
            )
        } catch (_: Exception) {
        }
    }

    /**
     * A blank query returns an empty list without touching the database.
     */
    fun searchLiveStreams(username: String, query: String, limit: Int): List<LiveStream> {
        val term = query.trim()
        if (term.isEmpty()) return emptyList()

        val db = readableDatabase
        val results = mutableListOf<LiveStream>()
        // The term is used as written inside the pattern, so "%" or "_" typed by the user act as
        // LIKE wildcards. SQLite's LIKE ignores case only for ASCII letters.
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
        } catch (_: Exception) {
        }
        return results
    }

    /**
     * skip and take become "LIMIT skip,take". Sorted by title, then name, ignoring case.
     */
    fun listSeriesPage(username: String, take: Int, skip: Int): List<SeriesStream> {
        val db = readableDatabase
        val results = mutableListOf<SeriesStream>()
        try {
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
        } catch (_: Exception) {
        }
        return results
    }

    /**
     * Matches the term in name, title, genre or plot. The same pattern is bound four times, once
     * for each LIKE.
     */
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
        } catch (_: Exception) {
        }
        return results
    }

    /**
     * Matches the term in name or genre. Sorted by name ignoring case, with at least one row
     * allowed.
     */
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
        } catch (_: Exception) {
        }
        return results
    }

    /**
     * Returns the newest JSON for the user and type, or null when none is stored. saveCategories
     * keeps a single row per pair.
     */
    fun loadCategoriesJson(username: String, type: String): String? {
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

    /**
     * Clears the flag on every row, then sets it on the given id. An unknown id leaves no row
     * selected.
     */
    fun setLastSelectedAuth(id: Long) {
        val db = writableDatabase
        db.update(
            "saved_auths", ContentValues().apply { put("is_last_selected", 0) },
            null, null
        )
        db.update(
            "saved_auths", ContentValues().apply { put("is_last_selected", 1) },
            "id = ?", arrayOf(id.toString())
        )
    }

    /**
     * Clears is_selected on every row, then sets it on the given id, so getSelectedPlaylist finds
     * at most this one.
     */
    fun setSelectedPlaylist(id: Long) {
        val db = writableDatabase
        db.update(
            "saved_playlists", ContentValues().apply { put("is_selected", 0) }, null, null
        )
        db.update(
            "saved_playlists", ContentValues().apply { put("is_selected", 1) },
            "id = ?", arrayOf(id.toString())
        )
    }

    /**
     * Returns the newest last_updated for the user and type, or 0 when no categories are stored.
     */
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
            if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow(COL_LAST_UPDATED)) else 0L
        }
    }

    /**
     * Brings saved logins in line with the panel's list: it deletes stale rows, updates existing
     * ones, inserts new ones and returns the three counts.
     */
    fun syncPanelCredentials(panelCredentials: List<PanelService.SavedCredential>): SyncCounts {
        val db = writableDatabase
        var added = 0
        var updated = 0
        var deleted = 0

        try {
            // Everything runs in one transaction. On failure the counts already gathered are
            // returned even though the changes are rolled back.
            db.beginTransaction()
            // Server URLs are normalized and portal ids trimmed first, so all comparisons below
            // use the same forms as stored rows.
            val normalizedCredentials = panelCredentials.map { credential ->
                credential.copy(
                    serverUrl = normalizeServerUrl(credential.serverUrl),
                    portalId = credential.portalId.trim()
                )
            }
            // Credentials without a portal id are left out of this map; they can only be paired
            // through the credential key below.
            val panelByPortalId = normalizedCredentials
                .filter { it.portalId.isNotEmpty() }
                .associateBy { it.portalId }
            // Grouped, not associated, because several panel credentials may share one user and
            // server pair.
            val panelByCredentialKey = normalizedCredentials.groupBy { buildCacheKey(it.username, it.serverUrl) }

            val savedAuths = getSavedAuths()
            // A saved login with a portal id is stale when the panel no longer lists that portal
            // id. One without a portal id is stale when no panel credential has the same user and
            // server key.
            val staleAuths = savedAuths.filter { saved ->
                val savedPortalId = saved.portalId?.trim().orEmpty()
                if (savedPortalId.isNotEmpty()) {
                    !panelByPortalId.containsKey(savedPortalId)
                } else {
                    panelByCredentialKey[buildCacheKey(saved.username, saved.serverUrl)].isNullOrEmpty()
                }
            }

            staleAuths.forEach { saved ->
                val removed = db.delete(
                    "saved_auths",
                    "id = ?",
                    arrayOf(saved.id.toString())
                )
                if (removed > 0) {
                    deleted += 1
                    try {
                        // Each removed login also has its cached data cleared; a failure there is
                        // ignored.
                        CacheManager.clearForAccount(appContext, saved.username, saved.portalId ?: "")
                    } catch (e: Exception) {
                        // A failed cache cleanup does not stop the sync
                    }
                }
            }

            normalizedCredentials.forEach { credential ->
                val existing = if (credential.portalId.isNotEmpty()) {
                    getSavedAuthByPortal(credential.portalId)
                } else {
                    findSavedAuth(credential.username, credential.serverUrl)
                }

            // A blank or "N/A" expiry is not a real date. On update it is left out, so a stored
            // date is not overwritten by a placeholder.
            val expDateIsDate = !(credential.expDate.isBlank() ||
                credential.expDate.equals("N/A", ignoreCase = true))

            if (existing != null) {
                val values = ContentValues().apply {
                    put("username", credential.username)
                    put("password", credential.password)
                    put("server_url", credential.serverUrl)
                    put("message", credential.message)
                    put("status", credential.status)
                    if (expDateIsDate) {
                        put("exp_date", credential.expDate)
                    }
                    // A portal id is written only when present, so an update never clears a stored
                    // portal id with an empty value.
                    if (credential.portalId.isNotEmpty()) {
                        put("portal_id", credential.portalId)
                    }
                }
                val rows = db.update(
                    "saved_auths",
                    values,
                    "id = ?",
                    arrayOf(existing.id.toString())
                )
                if (rows > 0) {
                    updated += 1
                }
            } else {
                val values = ContentValues().apply {
                    put("username", credential.username)
                    put("password", credential.password)
                    put("server_url", credential.serverUrl)
                    if (credential.portalId.isNotEmpty()) {
                        put("portal_id", credential.portalId)
                    }
                    put("message", credential.message)
                    put("status", credential.status)
                    put("exp_date", credential.expDate)
                    // New logins are never selected on insert. The block after the loop picks one
                    // only when no login is selected.
                    put("is_last_selected", 0)
                    put("created_at", System.currentTimeMillis())
                }
                val id = db.insert("saved_auths", null, values)
                if (id != -1L) {
                    added += 1
                }
            }
        }

            // If no login is flagged after the sync, the panel's first credential is selected. It
            // is found by portal id, or else by username and URL.
            if (getLastSelectedAuth() == null && normalizedCredentials.isNotEmpty()) {
                val firstCredential = normalizedCredentials.first()
                val values = ContentValues().apply {
                    put("is_last_selected", 1)
                }
                if (firstCredential.portalId.isNotEmpty()) {
                    db.update(
                        "saved_auths",
                        values,
                        "portal_id = ?",
                        arrayOf(firstCredential.portalId)
                    )
                } else {
                    db.update(
                        "saved_auths",
                        values,
                        "username = ? AND server_url = ?",
                        arrayOf(firstCredential.username, firstCredential.serverUrl)
                    )
                }
            }

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // On failure the transaction is rolled back and the counts gathered so far are returned
        } finally {
            db.endTransaction()
        }

        return SyncCounts(added, updated, deleted)
    }

    /**
     * Get the item count for a category
     */
    fun getCategoryItemCount(username: String, type: String, categoryId: String): Int? {
        // Returns null, not 0, when no count row exists or the query fails. Callers can tell
        // "unknown" apart from an empty category.
        val db = readableDatabase
        return try {
            db.query(
                "category_counts",
                arrayOf("item_count"),
                "username = ? AND type = ? AND category_id = ?",
                arrayOf(username, type, categoryId),
                null, null, null
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Get paginated VOD streams
     */
    fun getVodStreamsPage(username: String, categoryId: String, limit: Int, offset: Int): List<VodStream> {
        // Sorted by name and paged with "offset,limit". Each stream reports the requested category
        // id.
        val db = readableDatabase
        val streams = mutableListOf<VodStream>()
        try {
            db.query(
                "vod_items",
                null,
                "username = ? AND category_id = ?",
                arrayOf(username, categoryId),
                null, null,
                "name ASC",
                "$offset,$limit"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    streams.add(cursorToVodStream(cursor, categoryId))
                }
            }
        } catch (e: Exception) {
            // Errors yield the streams read so far
        }
        return streams
    }

    /**
     * Updates one login by id and returns true only if a row changed. A null portalId leaves the
     * stored portal id as it is.
     */
    fun updateSavedAuth(
        id: Long,
        username: String,
        password: String,
        serverUrl: String,
        message: String,
        status: String,
        expDate: String,
        portalId: String?
    ): Boolean {
        val db = writableDatabase
        val normalizedUrl = normalizeServerUrl(serverUrl)
        val values = ContentValues().apply {
            put("username", username)
            put("password", password)
            put("server_url", normalizedUrl)
            put("message", message)
            put("status", status)
            put("exp_date", expDate)
            if (portalId != null) {
                put("portal_id", portalId)
            }
        }
        return db.update(
            "saved_auths",
            values,
            "id = ?",
            arrayOf(id.toString())
        ) > 0
    }

    /**
     * WAL lets reads run alongside a write. Enabling it here applies it to every connection the
     * helper opens.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        // Enable write-ahead logging
        db.enableWriteAheadLogging()
    }

    /**
     * Builds the full current schema for a new install. onUpgrade reaches the same tables step by
     * step from older versions.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Create tables
        val createAuthTable = """
            CREATE TABLE saved_auths (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                password TEXT NOT NULL,
                server_url TEXT NOT NULL,
                message TEXT,
                status TEXT,
                exp_date TEXT,
                is_last_selected INTEGER DEFAULT 0,
                created_at INTEGER NOT NULL,
                portal_id TEXT
            )
        """.trimIndent()

        val createCategoriesTable = """
            CREATE TABLE saved_categories (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                type TEXT NOT NULL,
                json_data TEXT NOT NULL,
                last_updated INTEGER NOT NULL
            )
        """.trimIndent()

        // The UNIQUE key on username, type and category_id lets replaceCategoryCounts upsert with
        // CONFLICT_REPLACE.
        val createCategoryCountsTable = """
            CREATE TABLE category_counts (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                type TEXT NOT NULL,
                category_id TEXT NOT NULL,
                item_count INTEGER NOT NULL,
                last_updated INTEGER NOT NULL,
                UNIQUE(username, type, category_id)
            )
        """.trimIndent()

        val createContentTable = """
            CREATE TABLE saved_content (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                type TEXT NOT NULL,
                category_id TEXT NOT NULL,
                json_data TEXT NOT NULL,
                last_updated INTEGER NOT NULL,
                item_count INTEGER NOT NULL DEFAULT 0
            )
        """.trimIndent()

        val createPortalsTable = """
            CREATE TABLE saved_portals (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                panel_id TEXT NOT NULL UNIQUE,
                name TEXT NOT NULL,
                url TEXT NOT NULL,
                last_updated INTEGER NOT NULL
            )
        """.trimIndent()

        val createPlaylistsTable = """
            CREATE TABLE saved_playlists (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                name TEXT NOT NULL,
                url TEXT NOT NULL,
                username TEXT,
                password TEXT,
                type TEXT NOT NULL DEFAULT 'M3U',
                status TEXT NOT NULL DEFAULT 'ACTIVE',
                is_selected INTEGER DEFAULT 0,
                created_at INTEGER NOT NULL,
                last_sync INTEGER DEFAULT 0
            )
        """.trimIndent()

        // UNIQUE(username, stream_id) gives saveVodProgress one row per stream to replace.
        val createVodProgressTable = """
            CREATE TABLE vod_progress (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                stream_id TEXT NOT NULL,
                position INTEGER NOT NULL DEFAULT 0,
                duration INTEGER NOT NULL DEFAULT 0,
                percentage REAL NOT NULL DEFAULT 0.0,
                last_watched INTEGER NOT NULL,
                completed INTEGER DEFAULT 0,
                UNIQUE(username, stream_id)
            )
        """.trimIndent()

        val createFavoritesTable = """
            CREATE TABLE user_favorites (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                content_type TEXT NOT NULL,
                stream_id TEXT NOT NULL,
                added_at INTEGER NOT NULL,
                content_name TEXT,
                content_icon TEXT,
                UNIQUE(username, content_type, stream_id)
            )
        """.trimIndent()

        // VOD table with individual columns
        val createVodItemsTable = """
            CREATE TABLE vod_items (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                stream_id TEXT NOT NULL,
                name TEXT,
                year TEXT,
                category_id TEXT,
                stream_type TEXT,
                stream_icon TEXT,
                rating TEXT,
                rating_5based TEXT,
                genre TEXT,
                added TEXT,
                container_extension TEXT,
                custom_sid TEXT,
                direct_source TEXT,
                last_updated INTEGER,
                UNIQUE(username, stream_id)
            )
        """.trimIndent()

        // Series table with individual columns
        val createSeriesItemsTable = """
            CREATE TABLE series_items (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                series_id TEXT NOT NULL,
                name TEXT,
                title TEXT,
                year TEXT,
                category_id TEXT,
                category_ids_json TEXT,
                stream_type TEXT,
                cover TEXT,
                plot TEXT,
                cast TEXT,
                director TEXT,
                genre TEXT,
                release_date TEXT,
                release_date_alt TEXT,
                last_modified TEXT,
                rating TEXT,
                rating_5based TEXT,
                youtube_trailer TEXT,
                episode_run_time TEXT,
                backdrop_path_json TEXT,
                num INTEGER DEFAULT 0,
                last_updated INTEGER,
                content_hash TEXT,
                UNIQUE(username, series_id)
            )
        """.trimIndent()

        db.execSQL(createAuthTable)
        db.execSQL(createCategoriesTable)
        db.execSQL(createCategoryCountsTable)
        db.execSQL(createContentTable)
        db.execSQL(createPortalsTable)
        db.execSQL(createPlaylistsTable)
        db.execSQL(createVodProgressTable)
        db.execSQL(createFavoritesTable)
        db.execSQL(createVodItemsTable)
        db.execSQL(createSeriesItemsTable)
        createSeriesEpisodeItemsTable(db)

        // live_items holds one row per user and stream. Category membership is kept in
        // live_item_categories, which allows several categories per stream.
        val createLiveItemsTable = """
            CREATE TABLE live_items (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                stream_id TEXT NOT NULL,
                name TEXT NOT NULL,
                stream_type TEXT,
                stream_icon TEXT,
                epg_channel_id TEXT,
                added TEXT,
                custom_sid TEXT,
                tv_archive INTEGER DEFAULT 0,
                direct_source TEXT,
                tv_archive_duration INTEGER DEFAULT 0,
                category_id TEXT,
                category_ids_json TEXT,
                thumbnail TEXT,
                channel_num INTEGER DEFAULT 0,
                last_updated INTEGER NOT NULL,
                UNIQUE(username, stream_id)
            )
        """.trimIndent()

        // The UNIQUE key lets LiveBulkSession write the mapping with INSERT OR REPLACE without
        // creating duplicates.
        val createLiveItemCategoriesTable = """
            CREATE TABLE live_item_categories (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                stream_id TEXT NOT NULL,
                category_id TEXT NOT NULL,
                UNIQUE(username, stream_id, category_id)
            )
        """.trimIndent()

        db.execSQL(createLiveItemsTable)
        db.execSQL(createLiveItemCategoriesTable)

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_auth_last_selected ON saved_auths (is_last_selected)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_auth_created_at ON saved_auths (created_at)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_categories_username ON saved_categories (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_categories_type ON saved_categories (type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_categories_user_type ON saved_categories (username, type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_category_counts_user_type ON category_counts (username, type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_category_counts_category ON category_counts (category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_content_username ON saved_content (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_content_category ON saved_content (category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_content_user_category ON saved_content (username, category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_portals_panel_id ON saved_portals (panel_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_favorites_username ON user_favorites (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_favorites_content_type ON user_favorites (content_type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_favorites_user_type ON user_favorites (username, content_type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_username ON vod_items (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_category ON vod_items (category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_stream_id ON vod_items (stream_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_name ON vod_items (name)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_user_category ON vod_items (username, category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_user_stream ON vod_items (username, stream_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_genre ON vod_items (genre)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_username ON series_items (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_category ON series_items (category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_series_id ON series_items (series_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_name ON series_items (title)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_user_category ON series_items (username, category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_user_series ON series_items (username, series_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_genre ON series_items (genre)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_items_username ON live_items (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_items_stream_id ON live_items (stream_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_items_name ON live_items (name)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_item_categories_username ON live_item_categories (username)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_item_categories_category ON live_item_categories (category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_item_categories_stream ON live_item_categories (stream_id)")
    }

    /**
     * Steps run in ascending order, and each runs when the stored version is below its threshold.
     * An install at version 12, for example, runs steps 13 to 17 in turn.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS saved_auths (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    password TEXT NOT NULL,\n    server_url TEXT NOT NULL,\n    message TEXT,\n    status TEXT,\n    exp_date TEXT,\n    is_last_selected INTEGER DEFAULT 0,\n    created_at INTEGER NOT NULL\n)")
            db.execSQL("CREATE TABLE saved_categories (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    type TEXT NOT NULL,\n    json_data TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
            db.execSQL("CREATE TABLE saved_content (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    type TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    json_data TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
            db.execSQL("CREATE TABLE saved_portals (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    panel_id TEXT NOT NULL UNIQUE,\n    name TEXT NOT NULL,\n    url TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE saved_categories ADD COLUMN username TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE saved_content ADD COLUMN username TEXT DEFAULT ''")
        }
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE saved_portals (\n    portal_id INTEGER PRIMARY KEY AUTOINCREMENT,\n    panel_id TEXT NOT NULL UNIQUE,\n    name TEXT NOT NULL,\n    url TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
        }
        if (oldVersion < 5) {
            db.execSQL("CREATE TABLE IF NOT EXISTS saved_auths (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    password TEXT NOT NULL,\n    server_url TEXT NOT NULL,\n    message TEXT,\n    status TEXT,\n    exp_date TEXT,\n    is_last_selected INTEGER DEFAULT 0,\n    created_at INTEGER NOT NULL\n)")
        }
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE saved_auths ADD COLUMN portal_id TEXT")
        }
        if (oldVersion < 7) {
            db.execSQL("CREATE TABLE saved_playlists (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    name TEXT NOT NULL,\n    url TEXT NOT NULL,\n    username TEXT,\n    password TEXT,\n    type TEXT NOT NULL DEFAULT 'M3U',\n    status TEXT NOT NULL DEFAULT 'ACTIVE',\n    is_selected INTEGER DEFAULT 0,\n    created_at INTEGER NOT NULL,\n    last_sync INTEGER DEFAULT 0\n)")
        }
        if (oldVersion < 8) {
            db.execSQL("CREATE TABLE vod_progress (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    position INTEGER NOT NULL DEFAULT 0,\n    duration INTEGER NOT NULL DEFAULT 0,\n    percentage REAL NOT NULL DEFAULT 0.0,\n    last_watched INTEGER NOT NULL,\n    completed INTEGER DEFAULT 0,\n    UNIQUE(username, stream_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_progress_username ON vod_progress (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_progress_stream ON vod_progress (stream_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_progress_last_watched ON vod_progress (last_watched)")
        }
        if (oldVersion < 9) {
            db.execSQL("CREATE TABLE user_favorites (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    content_type TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    added_at INTEGER NOT NULL,\n    content_name TEXT,\n    content_icon TEXT,\n    UNIQUE(username, content_type, stream_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_favorites_username ON user_favorites (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_favorites_content_type ON user_favorites (content_type)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_favorites_user_type ON user_favorites (username, content_type)")
        }
        if (oldVersion < 10) {
            db.execSQL("CREATE TABLE vod_items (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    name TEXT,\n    category_id TEXT,\n    stream_type TEXT,\n    stream_icon TEXT,\n    rating TEXT,\n    rating_5based TEXT,\n    genre TEXT,\n    added TEXT,\n    container_extension TEXT,\n    custom_sid TEXT,\n    direct_source TEXT,\n    last_updated INTEGER,\n    UNIQUE(username, stream_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_username ON vod_items (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_category ON vod_items (category_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_stream_id ON vod_items (stream_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_name ON vod_items (name)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_user_category ON vod_items (username, category_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_user_stream ON vod_items (username, stream_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_genre ON vod_items (genre)")
        }
        if (oldVersion < 11) {
            // ALTER TABLE ADD COLUMN fails when the column already exists. Ignoring the error lets
            // the step run again on files that already have it.
            try {
                db.execSQL("ALTER TABLE saved_content ADD COLUMN item_count INTEGER NOT NULL DEFAULT 0")
            } catch (_: Exception) {
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS live_items (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    name TEXT NOT NULL,\n    stream_type TEXT,\n    stream_icon TEXT,\n    epg_channel_id TEXT,\n    added TEXT,\n    custom_sid TEXT,\n    tv_archive INTEGER DEFAULT 0,\n    direct_source TEXT,\n    tv_archive_duration INTEGER DEFAULT 0,\n    category_id TEXT,\n    category_ids_json TEXT,\n    thumbnail TEXT,\n    channel_num INTEGER DEFAULT 0,\n    last_updated INTEGER NOT NULL,\n    UNIQUE(username, stream_id)\n)")
            db.execSQL("CREATE TABLE IF NOT EXISTS live_item_categories (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    UNIQUE(username, stream_id, category_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_items_username ON live_items (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_items_stream_id ON live_items (stream_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_items_name ON live_items (name)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_item_categories_username ON live_item_categories (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_item_categories_category ON live_item_categories (category_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_item_categories_stream ON live_item_categories (stream_id)")
        }
        if (oldVersion < 12) {
            try {
                db.execSQL("ALTER TABLE vod_items ADD COLUMN year TEXT")
            } catch (_: Exception) {
            }
        }
        if (oldVersion < 13) {
            db.execSQL("CREATE TABLE IF NOT EXISTS series_items (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    series_id TEXT NOT NULL,\n    name TEXT NOT NULL,\n    title TEXT,\n    year TEXT,\n    category_id TEXT NOT NULL,\n    category_ids_json TEXT,\n    stream_type TEXT,\n    cover TEXT,\n    plot TEXT,\n    cast TEXT,\n    director TEXT,\n    genre TEXT,\n    release_date TEXT,\n    release_date_alt TEXT,\n    last_modified TEXT,\n    rating TEXT,\n    rating_5based TEXT,\n    youtube_trailer TEXT,\n    episode_run_time TEXT,\n    backdrop_path_json TEXT,\n    num INTEGER DEFAULT 0,\n    last_updated INTEGER NOT NULL,\n    UNIQUE(username, series_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_username ON series_items (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_category ON series_items (category_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_series_id ON series_items (series_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_name ON series_items (title)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_user_category ON series_items (username, category_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_user_series ON series_items (username, series_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_genre ON series_items (genre)")
            createSeriesEpisodeItemsTable(db)
        }
        if (oldVersion < 14) {
            db.execSQL("CREATE TABLE IF NOT EXISTS category_counts (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    type TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    item_count INTEGER NOT NULL,\n    last_updated INTEGER NOT NULL,\n    UNIQUE(username, type, category_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_category_counts_user_type ON category_counts (username, type)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_category_counts_category ON category_counts (category_id)")
        }
        if (oldVersion < 15) {
            // Fills series_items from the series lists cached as JSON in saved_content.
            // restoreSavedSeries ignores its own failures, so the upgrade goes on.
            restoreSavedSeries(db)
        }
        if (oldVersion < 16) {
            try {
                db.execSQL("ALTER TABLE series_items ADD COLUMN content_hash TEXT")
            } catch (_: Exception) {
            }
            try {
                db.execSQL("ALTER TABLE series_episode_items ADD COLUMN content_hash TEXT")
            } catch (_: Exception) {
            }
        }
        if (oldVersion < 17) {
            try {
                db.execSQL("ALTER TABLE vod_items ADD COLUMN genre TEXT")
            } catch (_: Exception) {
            }
            // The index is created whether or not the ALTER above succeeded, so an existing genre
            // column gets indexed too.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_genre ON vod_items (genre)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_genre ON series_items (genre)")
        }
    }

    /**
     * Maps category id to stored item count for the user and type. Rows with a NULL category id
     * are skipped, and errors give an empty or partial map.
     */
    fun getCategoryCounts(username: String, type: String): Map<String, Int> {
        val db = readableDatabase
        val counts = mutableMapOf<String, Int>()
        try {
            val cursor = db.query(
                "category_counts",
                arrayOf("category_id", "item_count"),
                "username = ? AND type = ?",
                arrayOf(username, type),
                null,
                null,
                null
            )
            cursor.use { c ->
                while (c.moveToNext()) {
                    val catId = c.getString(0) ?: continue
                    counts[catId] = c.getInt(1)
                }
            }
        } catch (_: Exception) {
        }
        return counts
    }

    /**
     * One "?" per id, plus the username first. Sorted by name ignoring case, not by the order of
     * the ids given.
     */
    fun getVodStreamsByIds(username: String, streamIds: Collection<String>): List<VodStream> {
        if (streamIds.isEmpty()) return emptyList()
        val db = readableDatabase
        val streams = mutableListOf<VodStream>()
        try {
            // One "?" per stream id for the IN clause
            val placeholders = streamIds.joinToString(",") { "?" }
            val selectionArgs = arrayOf(username) + streamIds.toTypedArray()
            val cursor = db.rawQuery(
                """
                SELECT * FROM vod_items
                WHERE username = ? AND stream_id IN ($placeholders)
                ORDER BY name COLLATE NOCASE ASC
            """.trimIndent(),
                selectionArgs
            )
            cursor.use { c ->
                while (c.moveToNext()) {
                    streams.add(cursorToVodStream(c, null))
                }
            }
        } catch (_: Exception) {
        }
        return streams
    }

    /**
     * Doing nothing for empty input avoids an empty transaction. Example: updatedCounts {"3": 10}
     * with removed ["4"] deletes category 4's row and writes 10 for category 3, both at one
     * timestamp.
     */
    fun replaceCategoryCounts(
        username: String,
        type: String,
        updatedCounts: Map<String, Int>,
        removedCategories: Collection<String>
    ) {
        if (updatedCounts.isEmpty() && removedCategories.isEmpty()) return
        val db = writableDatabase
        val now = System.currentTimeMillis()
        db.beginTransaction()
        try {
            if (removedCategories.isNotEmpty()) {
                val placeholders = removedCategories.joinToString(",") { "?" }
                val whereArgs = mutableListOf<String>(username, type)
                whereArgs.addAll(removedCategories)
                db.delete(
                    "category_counts",
                    "username = ? AND type = ? AND category_id IN ($placeholders)",
                    whereArgs.toTypedArray()
                )
            }
            for ((categoryId, count) in updatedCounts) {
                val values = ContentValues().apply {
                    put("username", username)
                    put("type", type)
                    put("category_id", categoryId)
                    put("item_count", count)
                    put(COLUMN_LAST_UPDATED, now)
                }
                // REPLACE works on UNIQUE(username, type, category_id), so an existing count is
                // overwritten.
                db.insertWithOnConflict(
                    "category_counts",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
        } catch (_: Exception) {
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the newest last_updated among the user's items of one type, optionally limited to a
     * category.
     */
    fun getLastUpdated(username: String, type: String, categoryId: String?): Long {
        val db = readableDatabase
        val normalizedType = type.lowercase()
        // A null, blank or "*" category means no category filter.
        val normalizedCategory = categoryId?.takeUnless { it.isNullOrBlank() || it == "*" }
        // An unknown type returns 0 before any query.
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
                args.add("%\"$normalizedCategory\"%")
            } else {
                where.append(" AND category_id = ?")
                args.add(normalizedCategory)
            }
        }

        return try {
            db.rawQuery(
                "SELECT MAX(last_updated) FROM $table WHERE $where",
                args.toTypedArray()
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(0) else 0L
            }
        } catch (_: Exception) {
            0L
        }
    }
    // ------------------------------------------------------------
    // PLAYLISTS
    // ------------------------------------------------------------
    fun updatePlaylist(playlist: Playlist): Int {
        // updatePlaylist writes every editable field by id and returns the number of rows changed.
        // created_at is not written, so it keeps its first value.
        val db = writableDatabase
        val values = ContentValues().apply {
            put(COLUMN_NAME, playlist.name)
            put(COLUMN_URL, playlist.url)
            put(COLUMN_USERNAME, playlist.username)
            put(COLUMN_PASSWORD, playlist.password)
            put(COLUMN_TYPE, playlist.type.name)
            put(COLUMN_STATUS, playlist.status.name)
            put(COLUMN_IS_SELECTED, if (playlist.isDefault) 1 else 0)
            put(COLUMN_LAST_SYNC, playlist.lastSyncTime)
        }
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
        // Returns one page of VOD and series items whose genre, name or category matches the given
        // tokens, newest first, and says whether more remain.
        if (genreTokens.isEmpty() || limit <= 0) return KidsContentPage(emptyList(), false)
        // Missing VOD genres are filled from the cached JSON before filtering, so genre matching
        // has data to work with.
        backfillVodGenres()
        val trimmed = genreTokens
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (trimmed.isEmpty()) return KidsContentPage(emptyList(), false)

        val allowed = trimmed
            .map { it.lowercase(Locale.getDefault()) }
            .distinct()
        // Numeric tokens also count as category ids: "12" becomes an id token, while "cartoon"
        // does not.
        val allowedIdTokens = trimmed
            .mapNotNull { it.toLongOrNull()?.toString() }
            .distinct()
        if (allowed.isEmpty() && allowedIdTokens.isEmpty()) {
            return KidsContentPage(emptyList(), false)
        }
        // Tokens are also matched against VOD category names. A category named "Kids Movies" adds
        // its id when the token "kids" is given.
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

        // VOD rows match by genre or name text, or by category id. Series rows match by genre text
        // only; they get no id list.
        val vodFilter = buildFilterClause(
            allowed,
            allowedCategoryIdTokens,
            listOf("genre", "name"),
            "category_id"
        )
        val seriesGenreFilter = buildFilterClause(
            allowed,
            emptyList(),
            listOf("genre"),
            "category_id"
        )
        // One extra row tells whether another page exists
        val limitPlusOne = limit + 1

        // The search text is lowercased, and the SQL compares it with LOWER(name) and
        // LOWER(title).
        val normalizedSearch = searchQuery?.trim()?.lowercase(Locale.getDefault())?.takeIf { it.isNotEmpty() }
        // The UNION ALL merges both tables into one column shape. last_updated, then rowid, both
        // descending, give a stable newest-first order across the two.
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

        // Arguments must follow the "?" order in the SQL: username, VOD filter values, optional
        // VOD search, username, series filter values, two optional series searches, then limit and
        // offset.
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
                    val type = if (cursor.getString(cursor.getColumnIndexOrThrow("content_type")) == "vod") {
                        KidsContentType.MOVIE
                    } else {
                        KidsContentType.SERIES
                    }
                    val itemId = cursor.getString(cursor.getColumnIndexOrThrow("item_id"))?.toLongOrNull() ?: 0L
                    // Titles and years are stored as JSON text, so extractStringValue turns
                    // "\"Frozen\"" into Frozen before display.
                    val name = extractStringValue(cursor.getString(cursor.getColumnIndexOrThrow("display_title"))) ?: ""
                    val art = cursor.getString(cursor.getColumnIndexOrThrow("poster_url"))
                    val genre = cursor.getString(cursor.getColumnIndexOrThrow("genre_text"))
                    val year = extractStringValue(cursor.getString(cursor.getColumnIndexOrThrow("year_text")))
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
            // A query failure returns an empty page with hasMore false.
            return KidsContentPage(emptyList(), false)
        }

        // hasMore is true only when the extra row came back. The loop then cuts the list to the
        // requested limit.
        val hasMore = items.size > limit
        while (items.size > limit) {
            items.removeAt(items.lastIndex)
        }

        if (isDebuggable()) {
            items.count { it.type == KidsContentType.MOVIE }
        }

        return KidsContentPage(items, hasMore)
    }

    /**
     * Changes only rows that already exist. A null plot sets overview to NULL, while a null
     * posterUrl leaves still_path as it is.
     */
    fun updateEpisodeDetails(username: String, episodeId: String, plot: String?, posterUrl: String?) {
        val db = writableDatabase
        val values = ContentValues().apply {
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

    /**
     * A limit of zero or less returns every VOD row of the user, sorted by name.
     */
    fun getVodStreams(username: String, limit: Int, offset: Int): List<VodStream> {
        val db = readableDatabase
        val list = mutableListOf<VodStream>()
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

    /**
     * Ending an open transaction without marking it successful rolls it back. The helper is then
     * closed, and later calls on readableDatabase or writableDatabase open it again.
     */
    fun closeDatabase() {
        try {
            val db = writableDatabase
            // Any open transaction is ended before closing.
            if (db != null && db.inTransaction()) {
                db.endTransaction()
            }
            close()
        } catch (_: Exception) {
        }
    }

    /**
     * Removes the user's catalog tables and category data. Logins, progress, favorites,
     * saved_content JSON and series episodes are kept.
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

    /**
     * A bulk live session replaces all of one user's channels in a single transaction. Android
     * ties a transaction to the thread that began it, so the session should be built, filled and
     * closed on one thread.
     */
    inner class LiveBulkSession(private val username: String) : AutoCloseable {
        private val database = writableDatabase
        /**
         * All rows written by the session share this timestamp.
         */
        private val lastUpdated = System.currentTimeMillis()
        private val startedAt = System.currentTimeMillis()
        private var insertedCount = 0
        private var failed = false
        private var closed = false

        init {
            // The deletes run inside the new transaction. A session closed after a failure rolls
            // them back and restores the old channels.
            database.beginTransaction()
            database.delete("live_items", "username = ?", arrayOf(username))
            database.delete("live_item_categories", "username = ?", arrayOf(username))
        }

        fun insertBatch(batch: List<LiveStream>) {
            if (batch.isEmpty()) return
            try {
                // 62 rows of 16 values are 992 bound values per statement. This stays under
                // SQLite's common limit of 999 variables.
                val streamBatchSize = 62
                for (subList in batch.chunked(streamBatchSize)) {
                    val liveSql = StringBuilder()
                        .append("INSERT OR REPLACE INTO live_items (")
                        .append("username, stream_id, channel_num, name, ")
                        .append("stream_type, stream_icon, epg_channel_id, ")
                        .append("added, custom_sid, tv_archive, ")
                        .append("direct_source, tv_archive_duration, ")
                        .append("category_id, category_ids_json, ")
                        .append("thumbnail, last_updated) VALUES ")
                        .append(subList.map { "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" }.joinToString(", "))

                    val liveArgs = mutableListOf<Any?>()
                    val mapSql = mutableListOf<String>()
                    val mapArgs = mutableListOf<String>()
                    for (stream in subList) {
                        // Computed once per stream because the same JSON goes into the row. The
                        // mapping rows below are built from the stream's fields directly.
                        val categoryIdsJson = categoryIdsJson(stream)
                        liveArgs.add(username)
                        liveArgs.add(stream.streamId.toString())
                        liveArgs.add(stream.numElement.elementToString())
                        liveArgs.add(stream.nameElement.elementToString())
                        liveArgs.add(stream.streamTypeElement.elementToString())
                        liveArgs.add(stream.streamIconElement.elementToString())
                        liveArgs.add(stream.epgChannelIdElement.elementToString())
                        liveArgs.add(stream.addedElement.elementToString())
                        liveArgs.add(stream.customSidElement.elementToString())
                        liveArgs.add(stream.tvArchiveElement.elementToString())
                        liveArgs.add(stream.directSourceElement.elementToString())
                        liveArgs.add(stream.tvArchiveDurationElement.elementToString())
                        // A blank or missing category is stored as "0", so category_id is never
                        // empty.
                        liveArgs.add(stream.categoryId?.takeIf { it.isNotBlank() } ?: "0")
                        liveArgs.add(categoryIdsJson)
                        liveArgs.add(stream.thumbnailElement.elementToString())
                        liveArgs.add(lastUpdated)

                        // The set merges the primary id and the id list, so a repeated id produces
                        // one mapping row.
                        val categoryIds = buildSet<String> {
                            stream.categoryId?.takeIf { it.isNotBlank() }?.let { add(it) }
                            stream.categoryIds?.forEach { add(it.toString()) }
                        }
                        // A stream with no category is mapped to "0", so it still appears in
                        // category "0" queries.
                        val finalCategoryIds = if (categoryIds.isEmpty()) setOf("0") else categoryIds
                        finalCategoryIds.forEach { categoryId ->
                            mapSql.add("(?, ?, ?)")
                            mapArgs.add(username)
                            mapArgs.add(stream.streamId.toString())
                            mapArgs.add(categoryId)
                        }
                    }

                    // Channel rows are written before their mapping rows. Both statements run in
                    // the session's transaction.
                    database.execSQL(liveSql.toString(), liveArgs.toTypedArray())
                    if (mapSql.isNotEmpty()) {
                        val mapSqlString = mapSql.joinToString(", ")
                        database.execSQL(
                            "INSERT OR REPLACE INTO live_item_categories (username, stream_id, category_id) VALUES $mapSqlString",
                            mapArgs.toTypedArray()
                        )
                    }
                    insertedCount += subList.size
                }
            } catch (e: Exception) {
                // Marking the failure makes close roll back instead of committing. The exception
                // is still passed to the caller.
                failed = true
                throw e
            }
        }

        /**
         * Counts streams sent to the database, in whole chunks.
         */
        fun getInsertedCount(): Int = insertedCount

        override fun close() {
            // The closed flag makes a second close call do nothing, so endTransaction is never
            // called twice.
            if (closed) return
            closed = true
            try {
                if (!failed) {
                    // Commit is marked only when no batch failed. endTransaction in finally then
                    // commits or rolls back.
                    database.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                failed = true
            } finally {
                database.endTransaction()
                val elapsedMs = System.currentTimeMillis() - startedAt
            }
        }
    }

    // Progresso de VOD (cache para histórico e continue watching)
    fun findVodProgress(username: String, streamId: String): com.welsazo.zyon.models.VodProgress? {
        // Column positions 0 to 5 follow the projection order. A missing row or any error gives
        // null.
        val db = readableDatabase
        return try {
            db.query(
                "vod_progress",
                arrayOf("id", "position", "duration", "percentage", "last_watched", "completed"),
                "username = ? AND stream_id = ?",
                arrayOf(username, streamId),
                null, null, null
            ).use {
                if (it.moveToFirst()) {
                    com.welsazo.zyon.models.VodProgress(
                        id = it.getLong(0),
                        username = username,
                        streamId = streamId,
                        position = it.getLong(1),
                        duration = it.getLong(2),
                        percentage = it.getDouble(3),
                        lastWatched = it.getLong(4),
                        completed = it.getInt(5) == 1
                    )
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Deletes every saved portal, with no filter.
     */
    fun clearSavedPortals() {
        writableDatabase.delete("saved_portals", null, null)
    }

    /**
     * Checks whether any login is saved. COUNT(*) always returns exactly one row.
     */
    fun hasSavedAuths(): Boolean {
        return readableDatabase.rawQuery("SELECT COUNT(*) FROM saved_auths", null).use { cursor ->
            cursor.moveToFirst()
            cursor.getInt(0) > 0
        }
    }

    fun countLiveItems(username: String): Int {
        val db = readableDatabase
        return try {
            // The return inside use leaves the method with the count. The 0 after it is reached
            // only if the cursor had no row.
            db.rawQuery(
                "SELECT COUNT(*) FROM live_items WHERE username = ?",
                arrayOf(username)
            ).use { cursor ->
                if (cursor.moveToFirst()) return cursor.getInt(0)
            }
            0
        } catch (e: Exception) {
            0
        }
    }

    // ==================== Portais (saved_portals) ====================

    fun hasSavedPortals(): Boolean {
        // Checks whether any portal is saved. COUNT(*) always returns exactly one row.
        return readableDatabase.rawQuery("SELECT COUNT(*) FROM saved_portals", null).use { cursor ->
            cursor.moveToFirst()
            cursor.getInt(0) > 0
        }
    }

    // The series bulk-insert session writes batches of series rows inside one transaction;
    // the small sync-counts holder follows it.

    inner class SeriesBulkSession(
        private val username: String,
        private val categoryIds: Set<String>? = null
    ) : AutoCloseable {
        /**
         * A bulk series session replaces one user's series, fully or by category, in one
         * transaction. As with the other sessions, it must be closed on the thread that created
         * it.
         */
        private val database = writableDatabase
        /**
         * Every row written by the session gets this timestamp as last_updated.
         */
        private val startTimeMs = System.currentTimeMillis()
        private val timerStartMs = System.currentTimeMillis()
        var insertedCount: Int = 0
            private set
        private var closed = false
        private var failed = false

        init {
            database.beginTransaction()
            // No category filter: the whole series cache of this user is replaced
            if (categoryIds == null) {
                // Without a category filter, all of the user's series are deleted. The delete is
                // undone if the session rolls back.
                database.delete(SERIES_TABLE, "$SERIES_COL_USERNAME = ?", arrayOf(username))
            } else if (categoryIds.isNotEmpty()) {
                // With categories, only rows whose primary category_id is in the set are deleted.
                // An empty set deletes nothing.
                val placeholders = categoryIds.joinToString(",") { "?" }
                val args = ArrayList<String>().apply {
                    add(username)
                    addAll(categoryIds)
                }
                database.delete(
                    SERIES_TABLE,
                    "$SERIES_COL_USERNAME = ? AND $COL_CATEGORY_ID IN ($placeholders)",
                    args.toTypedArray()
                )
            }
        }

        fun insertBatch(series: List<SeriesStream>) {
            if (series.isEmpty()) return
            try {
                val maxParamsPerRow = 23
                // 41 rows of 23 values are 943 bound values per statement, under SQLite's common
                // limit of 999.
                val chunkSize = 41
                series.chunked(chunkSize).forEach { chunk ->
                    val placeholderRow = "(${List(maxParamsPerRow) { "?" }.joinToString(", ")})"
                    val columns = "username, series_id, name, title, " +
                        "year, category_id, category_ids_json, stream_type, cover, plot, " +
                        "cast, director, genre, " +
                        "release_date, release_date_alt, last_modified, " +
                        "rating, rating_5based, youtube_trailer, " +
                        "episode_run_time, backdrop_path_json, num, last_updated"
                    val args = ArrayList<Any?>(chunk.size * maxParamsPerRow)

                    for (serie in chunk) {
                        // Rows without a usable series id are skipped
                        val seriesId = serie.seriesId?.takeIf { it != 0L } ?: continue
                        args.add(username)
                        args.add(seriesId.toString())
                        // When the name element is missing, the plain name is wrapped as a JSON
                        // string. A missing name stores "\"\"", so the column is never NULL.
                        args.add(serie.nameElement.elementToString() ?: JsonPrimitive(serie.name ?: "").toString())
                        // The title falls back to the name element, then to the plain title or
                        // name text.
                        args.add((serie.titleElement ?: serie.nameElement)?.elementToString() ?:
                                JsonPrimitive(serie.title ?: serie.name ?: "").toString())
                        args.add(serie.yearElement.elementToString())
                        args.add((serie.categoryId?.takeIf { it.isNotBlank() } ?: "0"))
                        // The element's text is used first, then the plain list serialized by
                        // Gson. An empty or missing list stores NULL.
                        args.add(serie.categoryIdsElement?.elementToString() ?:
                               serie.categoryIds?.let { if (it.isEmpty()) null else gson.toJson(it) })
                        // The stream type defaults to the JSON string "series".
                        args.add(serie.streamTypeElement.elementToString() ?:
                               JsonPrimitive(serie.streamType ?: "series").toString())
                        args.add(serie.coverElement.elementToString())
                        args.add(serie.plotElement.elementToString())
                        args.add(serie.castElement.elementToString())
                        args.add(serie.directorElement.elementToString())
                        args.add(serie.genreElement.elementToString())
                        args.add(serie.releaseDateElement.elementToString())
                        args.add(serie.releaseDateAltElement.elementToString())
                        args.add(serie.lastModifiedElement.elementToString())
                        args.add(serie.ratingElement.elementToString())
                        args.add(serie.rating5BasedElement.elementToString())
                        args.add(serie.youtubeTrailerElement.elementToString())
                        args.add(serie.episodeRunTimeElement.elementToString())
                        args.add((serie.backdropElement)?.elementToString())
                        args.add(serie.numElement.elementToString())
                        args.add(startTimeMs)
                    }

                    // One placeholder group per row that was actually collected
                    val rowCount = args.size / maxParamsPerRow
                    if (rowCount > 0) {
                        val placeholders = List(rowCount) { placeholderRow }.joinToString(", ")
                        val sql = "INSERT OR REPLACE INTO $SERIES_TABLE ($columns) VALUES $placeholders"
                        database.execSQL(sql, args.toTypedArray())
                    }
                    insertedCount += chunk.size
                }
            } catch (e: Exception) {
                failed = true
                throw e
            }
        }

        override fun close() {
            if (closed) return
            closed = true
            try {
                if (!failed) {
                    // Commit is marked only when no batch failed, and endTransaction in finally
                    // commits or rolls back.
                    database.setTransactionSuccessful()
                }
            } catch (_: Exception) {
                failed = true
            } finally {
                database.endTransaction()
                System.currentTimeMillis()
            }
        }
    }

    /**
     * Holds the added, updated and removed counts returned by syncPortals and
     * syncPanelCredentials. toString gives them Portuguese labels for display.
     */
    data class SyncCounts(
        val added: Int,
        val updated: Int,
        val removed: Int
    ) {
        override fun toString(): String =
            "Adicionadas: ${added}, Atualizadas: ${updated}, Removidas: ${removed}"
    }

    /**
     * Sessao de insercao de VODs embrulhada em uma unica transacao SQLite.
     */
    inner class VodBulkSession(
        private val username: String,
        private val categories: Set<String>? = null
    ) : AutoCloseable {
        /**
         * A bulk VOD session replaces a user's VOD rows, fully or by category, in one transaction.
         * It must be closed on the thread that created it.
         */
        private val database = writableDatabase
        /**
         * All rows written by the session share this timestamp.
         */
        private val lastUpdated = System.currentTimeMillis()
        private val startTimeMillis = System.currentTimeMillis()
        private var failed = false
        private var closed = false
        var insertedCount: Int = 0
            private set

        init {
            database.beginTransaction()
            // A null set deletes all of the user's VOD rows. An empty set deletes nothing, and a
            // non-empty set deletes only rows in those categories.
            if (categories == null) {
                val deleted = database.delete("vod_items", "username = ?", arrayOf(username))
                VodSyncLogger.debug(
                    appContext,
                    "DatabaseHelper",
                    "VodBulkSession: limpeza completa de VODs para $username (removidos=$deleted)"
                )
            } else {
                if (categories.isEmpty()) {
                    VodSyncLogger.debug(
                        appContext,
                        "DatabaseHelper",
                        "VodBulkSession: nenhuma categoria marcada para substituição (user=$username), mantendo dados existentes"
                    )
                } else {
                    val placeholders =
                        categories.joinToString(",") { "?" }
                    val args = mutableListOf(username)
                    args.addAll(categories)
                    val deleted = database.delete(
                        "vod_items",
                        "username = ? AND $CATEGORY_ID IN ($placeholders)",
                        args.toTypedArray()
                    )
                    VodSyncLogger.debug(
                        appContext,
                        "DatabaseHelper",
                        "VodBulkSession: substituindo categorias ${categories.joinToString()} para $username (removidos=$deleted)"
                    )
                }
            }
        }

        fun insertBatch(batch: List<VodStream>) {
            if (batch.isEmpty()) {
                VodSyncLogger.warn(
                    appContext,
                    "DatabaseHelper",
                    "VodBulkSession: batch vazio recebido (user=$username)"
                )
                return
            }
            VodSyncLogger.debug(
                appContext,
                "DatabaseHelper",
                "VodBulkSession: recebidos ${batch.size} itens para inserção (user=$username)"
            )
            logVodSample("VodBulkSession batch preview", batch)
            try {
                // 66 rows of 15 values are 990 bound values per statement, under SQLite's common
                // limit of 999.
                batch.chunked(66).forEach { chunk ->
                    // Only items with a stream id get a row in the statement
                    val rowCount = chunk.count { it.streamId != 0L }
                    val sql = buildString {
                        append("INSERT OR REPLACE INTO vod_items (")
                        append("username, stream_id, name, year, ")
                        append("$CATEGORY_ID, stream_type, stream_icon, ")
                        append("rating, rating_5based, genre, $ADDED, ")
                        append("container_extension, $CUSTOM_SID, direct_source, ")
                        append("last_updated) VALUES ")
                        append(
                            List(rowCount) { "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" }.joinToString(", ")
                        )
                    }
                    val args = ArrayList<Any?>()
                    chunk.forEach { vodStream ->
                        val safeId = vodStream.streamId.takeIf { it != 0L }
                        if (safeId != null) {
                            args.add(username)
                            args.add(safeId.toString())
                            // Convert name from element with fallback to title
                            val nameValue = vodStream.nameElement ?: vodStream.titleElement
                            args.add(elementToString(nameValue))
                            // Convert other fields from elements
                            args.add(elementToString(vodStream.yearElement))
                            // Unlike saveVodItemsBatch, each row keeps the stream's own category,
                            // with "0" when it is blank.
                            args.add(vodStream.categoryId?.takeIf { it.isNotBlank() } ?: "0")
                            args.add(elementToString(vodStream.streamTypeElement))
                            args.add(elementToString(vodStream.streamIconElement))
                            args.add(elementToString(vodStream.ratingElement))
                            args.add(elementToString(vodStream.rating5BasedElement))
                            args.add(elementToString(vodStream.genreElement))
                            args.add(elementToString(vodStream.addedElement))
                            args.add(elementToString(vodStream.containerExtensionElement))
                            args.add(elementToString(vodStream.customSidElement))
                            args.add(elementToString(vodStream.directSourceElement))
                            args.add(lastUpdated)
                        } else {
                            VodSyncLogger.warn(
                                appContext,
                                "DatabaseHelper",
                                "VodBulkSession: ignorando item sem streamId (user=$username)"
                            )
                        }
                    }
                    // A chunk where every item lacks a stream id runs no statement.
                    if (rowCount > 0) {
                        database.execSQL(sql, args.toTypedArray())
                    }
                    insertedCount += chunk.size
                    // At most four category ids are logged per chunk; joinToString's limit cuts
                    // the rest.
                    val categorySummary = chunk.mapNotNull { it.categoryId }.distinct()
                    VodSyncLogger.verbose(
                        appContext,
                        "DatabaseHelper",
                        "VodBulkSession: chunk persistido size=${chunk.size}, categorias=${categorySummary.joinToString(limit = 4)} (user=$username, total=$insertedCount)"
                    )
                }
            } catch (e: Exception) {
                // The failure makes close roll back, the error is logged, and the exception is
                // passed on.
                failed = true
                VodSyncLogger.error(
                    appContext,
                    "DatabaseHelper",
                    "Erro ao inserir lote de VODs para $username: ${e.message}",
                    e
                )
                throw e
            }
        }

        override fun close() {
            if (closed) return
            closed = true
            try {
                if (!failed) {
                    // Commit is marked only when no batch failed. The finally block ends the
                    // transaction and logs whether it was committed or rolled back, with the time
                    // since the session began.
                    database.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                VodSyncLogger.error(
                    appContext,
                    "DatabaseHelper",
                    "Erro ao finalizar transacao de VODs para $username: ${e.message}",
                    e
                )
                failed = true
            } finally {
                database.endTransaction()
                val elapsed = System.currentTimeMillis() - startTimeMillis
                if (failed) {
                    VodSyncLogger.warn(
                        appContext,
                        "DatabaseHelper",
                        "Transacao de VODs cancelada apos ${elapsed}ms (user=$username)"
                    )
                } else {
                    VodSyncLogger.info(
                        appContext,
                        "DatabaseHelper",
                        "Bulk insert (VOD): $insertedCount itens em ${elapsed}ms (user=$username)"
                    )
                }
            }
        }
    }
}
