package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.VodStream

class DatabaseHelper(context: Context, name: String, version: Int) : SQLiteOpenHelper(context, name, null, version) {

    /**
     * Each block runs for every version the database has skipped, in ascending order. A database
     * at version 5 therefore runs blocks 6 through 17 in one call, and later blocks depend on
     * tables made by earlier ones, such as vod_items from block 10 being altered in 12 and 17.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS saved_auths (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    password TEXT NOT NULL,\n    server_url TEXT NOT NULL,\n    message TEXT,\n    status TEXT,\n    exp_date TEXT,\n    is_last_selected INTEGER DEFAULT 0,\n    created_at INTEGER NOT NULL\n)")
            db.execSQL("CREATE TABLE saved_categories (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    type TEXT NOT NULL,\n    json_data TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
            db.execSQL("CREATE TABLE saved_content (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    type TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    json_data TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
            db.execSQL("CREATE TABLE saved_portals (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    panel_id TEXT NOT NULL UNIQUE,\n    name TEXT NOT NULL,\n    url TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
        }
        if (oldVersion < 3) {
            // Rows already stored take the column default.
            db.execSQL("ALTER TABLE saved_categories ADD COLUMN username TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE saved_content ADD COLUMN username TEXT DEFAULT ''")
        }
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE saved_portals (\n    portal_id INTEGER PRIMARY KEY AUTOINCREMENT,\n    panel_id TEXT NOT NULL UNIQUE,\n    name TEXT NOT NULL,\n    url TEXT NOT NULL,\n    last_updated INTEGER NOT NULL\n)")
        }
        if (oldVersion < 5) {
            // IF NOT EXISTS makes this a no-op for databases that already got saved_auths in block
            // 2.
            db.execSQL("CREATE TABLE IF NOT EXISTS saved_auths (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    password TEXT NOT NULL,\n    server_url TEXT NOT NULL,\n    message TEXT,\n    status TEXT,\n    exp_date TEXT,\n    is_last_selected INTEGER DEFAULT 0,\n    created_at INTEGER NOT NULL\n)")
        }
        if (oldVersion < 6) {
            // Existing rows get NULL portal_id; the column is TEXT and nullable.
            db.execSQL("ALTER TABLE saved_auths ADD COLUMN portal_id TEXT")
        }
        if (oldVersion < 7) {
            db.execSQL("CREATE TABLE saved_playlists (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    name TEXT NOT NULL,\n    url TEXT NOT NULL,\n    username TEXT,\n    password TEXT,\n    type TEXT NOT NULL DEFAULT 'M3U',\n    status TEXT NOT NULL DEFAULT 'ACTIVE',\n    is_selected INTEGER DEFAULT 0,\n    created_at INTEGER NOT NULL,\n    last_sync INTEGER DEFAULT 0\n)")
        }
        if (oldVersion < 8) {
            // UNIQUE(username, stream_id) keeps at most one progress row per user and stream.
            db.execSQL("CREATE TABLE vod_progress (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    position INTEGER NOT NULL DEFAULT 0,\n    duration INTEGER NOT NULL DEFAULT 0,\n    percentage REAL NOT NULL DEFAULT 0.0,\n    last_watched INTEGER NOT NULL,\n    completed INTEGER DEFAULT 0,\n    UNIQUE(username, stream_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_progress_username ON vod_progress (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_progress_stream ON vod_progress (stream_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_progress_last_watched ON vod_progress (last_watched)")
        }
        if (oldVersion < 9) {
            // The same stream_id may be a favorite once per content_type for a user.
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
            // ADD COLUMN throws if the column already exists. Catching it lets the rest of this
            // step still run on such databases.
            try {
                db.execSQL("ALTER TABLE saved_content ADD COLUMN item_count INTEGER NOT NULL DEFAULT 0")
            } catch (e: Exception) {
                e.message
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS live_items (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    name TEXT NOT NULL,\n    stream_type TEXT,\n    stream_icon TEXT,\n    epg_channel_id TEXT,\n    added TEXT,\n    custom_sid TEXT,\n    tv_archive INTEGER DEFAULT 0,\n    direct_source TEXT,\n    tv_archive_duration INTEGER DEFAULT 0,\n    category_id TEXT,\n    category_ids_json TEXT,\n    thumbnail TEXT,\n    channel_num INTEGER DEFAULT 0,\n    last_updated INTEGER NOT NULL,\n    UNIQUE(username, stream_id)\n)")
            // A stream in several categories gets one row per category here, at most once per
            // (username, stream_id, category_id).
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
            } catch (e: Exception) {
                e.message
            }
        }
        if (oldVersion < 13) {
            db.execSQL("CREATE TABLE IF NOT EXISTS series_items (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    series_id TEXT NOT NULL,\n    name TEXT NOT NULL,\n    title TEXT,\n    year TEXT,\n    category_id TEXT NOT NULL,\n    category_ids_json TEXT,\n    stream_type TEXT,\n    cover TEXT,\n    plot TEXT,\n    cast TEXT,\n    director TEXT,\n    genre TEXT,\n    release_date TEXT,\n    release_date_alt TEXT,\n    last_modified TEXT,\n    rating TEXT,\n    rating_5based TEXT,\n    youtube_trailer TEXT,\n    episode_run_time TEXT,\n    backdrop_path_json TEXT,\n    num INTEGER DEFAULT 0,\n    last_updated INTEGER NOT NULL,\n    UNIQUE(username, series_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_username ON series_items (username)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_category ON series_items (category_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_series_id ON series_items (series_id)")
            // This index covers title, not name.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_name ON series_items (title)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_user_category ON series_items (username, category_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_user_series ON series_items (username, series_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_genre ON series_items (genre)")
            createSeriesDetailTables(db)
        }
        if (oldVersion < 14) {
            db.execSQL("CREATE TABLE IF NOT EXISTS category_counts (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    username TEXT NOT NULL,\n    type TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    item_count INTEGER NOT NULL,\n    last_updated INTEGER NOT NULL,\n    UNIQUE(username, type, category_id)\n)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_category_counts_user_type ON category_counts (username, type)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_category_counts_category ON category_counts (category_id)")
        }
        if (oldVersion < 15) {
            migrateToVersion15(db)
        }
        if (oldVersion < 16) {
            try {
                db.execSQL("ALTER TABLE series_items ADD COLUMN content_hash TEXT")
            } catch (e: Exception) {
                e.message
            }
            try {
                db.execSQL("ALTER TABLE series_episode_items ADD COLUMN content_hash TEXT")
            } catch (e: Exception) {
                e.message
            }
        }
        if (oldVersion < 17) {
            try {
                // vod_items already has genre when it was created by block 10, so this ALTER
                // throws there. The catch lets the index statements below still run.
                db.execSQL("ALTER TABLE vod_items ADD COLUMN genre TEXT")
            } catch (e: Exception) {
                e.message
            }
            // IF NOT EXISTS skips these indexes where blocks 10 and 13 already made them.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_items_genre ON vod_items (genre)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_items_genre ON series_items (genre)")
        }
    }

    /**
     * Returns category_id to item_count for one user and type. The map is empty when there are no
     * rows or when the query fails.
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
                    // Rows with a NULL category_id are skipped, not added under a null key.
                    val catId = c.getString(0) ?: continue
                    counts[catId] = c.getInt(1)
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return counts
    }

    fun getVodStreamsByIds(username: String, streamIds: Collection<String>): List<VodStream> {
        // An IN clause with no placeholders is invalid SQL, so an empty id set returns before the
        // query is built.
        if (streamIds.isEmpty()) return emptyList()
        val db = readableDatabase
        val streams = mutableListOf<VodStream>()
        try {
            // One "?" per stream id for the IN clause
            val placeholders = streamIds.joinToString(",") { "?" }
            // Username must come first to bind the first "?"; the stream ids then fill the IN
            // placeholders in order.
            val selectionArgs = arrayOf(username) + streamIds.toTypedArray()
            // Rows come back sorted by name, ignoring case, not in the order of streamIds. Ids
            // with no stored row are simply absent. The query uses streamIds.size + 1 bound
            // parameters, so a very large set can exceed SQLite's parameter limit; that error is
            // caught and yields an empty list.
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
        } catch (e: Exception) {
            e.message
        }
        return streams
    }

    fun replaceCategoryCounts(
        username: String,
        type: String,
        updatedCounts: Map<String, Int>,
        removedCategories: Collection<String>
    ) {
        // Returns before opening a writable database when there is nothing to change.
        if (updatedCounts.isEmpty() && removedCategories.isEmpty()) return
        val db = writableDatabase
        // All rows written in one call share this timestamp.
        val now = System.currentTimeMillis()
        // The delete and all upserts commit together or not at all. If anything throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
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
            // If a category appears both here and in removedCategories, the delete above runs
            // first and this insert brings it back. Categories in neither collection keep their
            // stored rows.
            for ((categoryId, count) in updatedCounts) {
                val values = ContentValues().apply {
                    put("username", username)
                    put("type", type)
                    put("category_id", categoryId)
                    put("item_count", count)
                    put(COLUMN_LAST_UPDATED, now)
                }
                // UNIQUE(username, type, category_id) makes this replace an existing count row for
                // the same category instead of adding a second one.
                db.insertWithOnConflict(
                    "category_counts",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.message
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        private const val TABLE_USER_FAVORITES = "user_favorites"
        private const val COLUMN_ID = "id"
        private const val COLUMN_ADDED = "added"
        private const val COLUMN_STREAM_ADDED = "added"
        private const val COLUMN_LAST_UPDATED = "last_updated"
        private const val COLUMN_CATEGORY_IDS_JSON = "category_ids_json"
    }
}
