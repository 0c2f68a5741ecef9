package com.welsazo.zyon.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens or creates "zyon.db" at schema version 1. Raising the version makes the helper call
 * onUpgrade on existing installs instead of onCreate, so schema changes made only here reach fresh
 * installs only.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(
    context,
    "zyon.db",
    null,
    1
) {

    /**
     * Called each time a connection is opened, before onCreate or onOpen. Connection-level
     * settings like write-ahead logging belong here. It lets reads run while another connection
     * writes.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        // Enable write-ahead logging
        db.enableWriteAheadLogging()
    }

    /**
     * Runs only when the database file has no schema yet. The helper wraps this in a transaction,
     * so if any statement throws, nothing is kept and the whole method runs again on the next
     * open. That is also why the CREATE TABLE statements can omit IF NOT EXISTS.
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

        // At most one count row per user, type and category. A plain insert of an existing triple
        // fails the constraint, so writers must update, replace or ignore instead.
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

        // No unique key here, unlike category_counts. The same username and category_id can hold
        // several rows, and readers must handle more than one.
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

        // panel_id is unique across all rows, so saving a portal that is already stored must
        // replace or update it.
        val createPortalsTable = """
            CREATE TABLE saved_portals (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                panel_id TEXT NOT NULL UNIQUE,
                name TEXT NOT NULL,
                url TEXT NOT NULL,
                last_updated INTEGER NOT NULL
            )
        """.trimIndent()

        // Unlike the other content tables, playlists have no username column, so they are shared
        // across all saved logins. Credentials may be null for sources that need none.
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

        // One progress row per user and stream, so saving again for the same pair must update or
        // replace the row.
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

        // A user can favorite the same stream_id once per content_type. The same id under a
        // different type is a separate favorite.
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
        createSeriesEpisodeTable(db)

        // Here name is required, unlike in vod_items and series_items, so inserting a channel
        // without a name fails.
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

        // A stream can sit in several categories, one row per category. The unique key blocks
        // storing the same pairing twice for a user.
        val createLiveItemCategoriesTable = """
            CREATE TABLE live_item_categories (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT NOT NULL,
                stream_id TEXT NOT NULL,
                category_id TEXT NOT NULL,
                UNIQUE(username, stream_id, category_id)
            )
        """.trimIndent()

        // The live tables must exist before the index statements below refer to them. An index on
        // a missing table makes execSQL throw and rolls back all of onCreate.
        db.execSQL(createLiveItemsTable)
        db.execSQL(createLiveItemCategoriesTable)

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_auth_last_selected ON saved_auths (is_last_selected)")
        // IF NOT EXISTS lets each index statement run again without error if the index is already
        // there.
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
        // Despite its name, this index covers the title column, not name. Lookups by series name
        // get no help from it.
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
}
