package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.Playlist
import com.welsazo.zyon.models.PlaylistStatus
import com.welsazo.zyon.models.PlaylistType
import com.welsazo.zyon.models.Portal
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.utils.CacheManager
import com.welsazo.zyon.utils.VodSyncLogger
import java.util.ArrayList

class DatabaseHelper private constructor(private val appContext: Context) : SQLiteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * ID, COLUMN_ID and KEY_ID all name the same "id" column. The same goes for the username,
         * stream_id and added aliases, so renaming one without the others splits queries across
         * different columns.
         */
        private const val ID = "id"

        private const val COLUMN_ID = "id"

        private const val KEY_ID = "id"

        private const val USERNAME = "username"

        private const val COLUMN_USERNAME = "username"

        private const val EXP_DATE = "exp_date"

        private const val STREAM_ID = "stream_id"

        private const val COLUMN_STREAM_ID = "stream_id"

        private const val KEY_STREAM_ID = "stream_id"

        private const val CREATED_AT = "created_at"

        private const val CONTENT_NAME = "content_name"

        private const val CONTENT_ICON = "content_icon"

        private const val VOD_ITEMS_TABLE = "vod_items"

        private const val TYPE = "type"

        // JSON Colunas
        private const val JSON_DATA = "json_data"

        private const val NAME = "name"

        private const val CATEGORY_ID = "category_id"

        private const val ADDED = "added"

        private const val COLUMN_ADDED = "added"

        private const val SERIES_ID = "series_id"
    }

    fun liveQuery(username: String) = LiveBulkSession(username)

    fun vodQuery(username: String, includeCategoryIds: Set<String>?) = VodBulkSession(username, includeCategoryIds)

    fun seriesQuery(username: String, includeCategoryIds: Set<String>?) = SeriesBulkSession(username, includeCategoryIds)

    /** Lê todos os live streams do usuário, ordenados por nome. Em caso de erro, retorna o que já foi lido. */
    fun getLiveStreams(username: String): List<LiveStream> {
        val db = readableDatabase
        val list = ArrayList<LiveStream>()
        try {
            // NOCASE ordering sorts names case-insensitively, so "abc" and "ABC" sort together.
            db.query("live_items", null, "$USERNAME = ?", arrayOf(username), null, null, "$NAME COLLATE NOCASE ASC").use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(cursorToLiveStream(cursor))
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return list
    }

    /** Remove todos os VOD items da categoria especificada para o usuário. */
    fun deleteVodsByCategory(username: String, categoryId: String) {
        val db = writableDatabase
        try {
            // The returned count is logged and may be 0 when the category has no rows.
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
        val db = writableDatabase
        // The series id is stored as text, and getSeriesEpisodes matches it with the same toString
        // form.
        val seriesIdText = seriesId.toString()
        val now = System.currentTimeMillis()
        // Deleting the old episodes and inserting the new ones share one transaction. If any
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
        // back, so the previous episode list stays intact.
        db.beginTransaction()
        try {
            db.delete("series_episode_items", "$USERNAME = ? AND $SERIES_ID = ?", arrayOf(username, seriesIdText))

            // An empty list still commits the delete, leaving the series with no cached episodes.
            if (episodes.isNotEmpty()) {
                // The column list and the 21 placeholders must stay in the same order as the bind
                // indexes below. Adding a column means adding a placeholder and shifting every
                // later index.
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
                        // Empty strings are stored as NULL, the same as missing values, so a read
                        // never sees "" for these fields.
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
                        // A lastUpdated of zero or less is replaced by the time of this call. For
                        // example, 0 becomes the same `now` shared by every row in this batch.
                        insertStmt.bindLong(21, ep.lastUpdated.takeIf { it > 0L } ?: now)
                        insertStmt.executeInsert()
                    }
                } finally {
                    // The statement is closed even when an insert throws, before the outer handler
                    // rolls back.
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
        val db = readableDatabase
        // The optional season filter is added as a bound parameter, never concatenated as a value.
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
        val cursor: Cursor = readableDatabase.query("saved_playlists", null, "is_selected = ?", arrayOf("1"), null, null, null)

        // Only the first matching row is returned if several are marked as selected.
        return cursor.use {
            if (it.moveToFirst()) {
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

    fun getPortalByPanelId(panelId: String): Portal? {
        val cursor: Cursor = readableDatabase.query("saved_portals", null, "panel_id = ?", arrayOf(panelId), null, null, null)
        return cursor.use {
            if (it.moveToFirst()) {
                Portal(
                    id = it.getLong(it.getColumnIndexOrThrow(ID)),
                    panelId = it.getString(it.getColumnIndexOrThrow("panel_id")),
                    name = it.getString(it.getColumnIndexOrThrow(NAME)) ?: "",
                    url = it.getString(it.getColumnIndexOrThrow("url")),
                    createdAt = it.getLong(it.getColumnIndexOrThrow("last_updated"))
                )
            } else null
        }
    }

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
        val db = writableDatabase
        // The same normalized URL is used for the lookup and for the stored value, so later
        // lookups compare like with like.
        val normalizedServerUrl = trimTrailingSlash(auth.serverUrl)
        var result: Long
        db.beginTransaction()
        try {
            // Every row's is_last_selected is cleared before this row is written. After a
            // successful call, only the saved row carries 1.
            if (auth.isLastSelected) {
                val resetContentValues =
                    ContentValues().apply {
                        put("is_last_selected", 0)
                    }
                db.update("saved_auths", resetContentValues, null, null)
            }

            // A non-blank portalId takes priority as the identity. Only without it is the row
            // matched on username plus the normalized URL.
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
                // created_at is written only on insert, so an update keeps the row's original
                // creation time.
                insertValues.put(CREATED_AT, auth.createdAt)
                val newId =
                    db.insert("saved_auths", null, insertValues)
                result = newId
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Any failure rolls back the reset and the write together and reports -1, the same
            // value SQLiteDatabase.insert returns on failure.
            result = -1
        } finally {
            db.endTransaction()
        }
        return result
    }

    /** Remove a autêntica especificada. */
    fun deleteAuth(authId: Long): Int {
        // The row is read before deletion because its username and portalId are needed for cache
        // cleanup after it is gone.
        val savedAuth = getSavedAuthById(authId)
        val db = writableDatabase
        val result =
            db.delete(
                "saved_auths",
                "$ID = ?",
                arrayOf(authId.toString())
            )
        // The cache is cleared only when a row was actually deleted and had been found beforehand.
        if (result > 0 && savedAuth != null) {
            try {
                // A null portalId is passed as an empty string.
                CacheManager.clearForAccount(appContext, savedAuth.username, savedAuth.portalId.orEmpty())
            } catch (e: Exception) {
                // Cache cleanup failures are ignored.
            }
        }
        return result
    }

    fun saveCategories(username: String, type: String, jsonData: String) {
        val db = writableDatabase

        // Removing the old row first leaves one categories row per type and username after the
        // insert succeeds.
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

    fun insertPlaylist(playlist: Playlist): Long {
        val db = writableDatabase
        val values =
            ContentValues().apply {
                put(NAME, playlist.name)
                put("url", playlist.url)
                put(USERNAME, playlist.username)
                put("password", playlist.password)
                // Type and status are stored by enum name and read back with valueOf. Renaming a
                // constant makes existing rows throw IllegalArgumentException when read.
                put(TYPE, playlist.type.name)
                put("status", playlist.status.name)
                // isDefault is persisted as is_selected, which getSelectedPlaylist filters on.
                put("is_selected", if (playlist.isDefault) 1 else 0)
                put(CREATED_AT, playlist.createdAt)
                put("last_sync", playlist.lastSyncTime)
            }

        return db.insert("saved_playlists", null, values)
    }
}
