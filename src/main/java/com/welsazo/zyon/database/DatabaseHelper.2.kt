package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.VodStream
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DIR_RESOURCE_TYPE, null, DATABASE_VERSION) {

    /**
     * Guards the one-time VOD genre backfill for this helper instance. It is set in the finally
     * block, so a failed or early-exiting run is never retried.
     */
    private val isVodGenreBackfillDone = AtomicBoolean(false)

    /**
     * Preenche, uma única vez, o género em falta dos itens VOD a partir do cache JSON guardado.
     */
    private fun backfillVodGenres() {
        if (isVodGenreBackfillDone.get()) return
        // Double-checked lock: only one thread runs the backfill, and threads that waited on the
        // lock return once the flag is set.
        synchronized(isVodGenreBackfillDone) {
            if (isVodGenreBackfillDone.get()) return
            try {
                val db = writableDatabase
                val missingGenreCount = DatabaseUtils.longForQuery(
                    db,
                    "SELECT COUNT(*) FROM vod_items WHERE $COLUMN_GENRE IS NULL OR $COLUMN_GENRE = ''",
                    null
                )
                // This return still passes through the finally block, so a table with no missing
                // genres also marks the backfill as done.
                if (missingGenreCount <= 0L) return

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
                        // A user whose cached JSON cannot be parsed is skipped as a whole, and the
                        // other users are still processed.
                        val allStreams = try {
                            gson.fromJson<List<VodStream>>(jsonData, listType)
                        } catch (e: Exception) {
                            null
                        } ?: continue

                        for (stream in allStreams) {
                            // genreElement takes priority. A plain genre is stored as a JSON
                            // string literal, so Drama is written as "Drama" with the quotes
                            // included. Blank or missing genres skip the stream.
                            val genre = stream.genreElement?.let { element -> genreElementToString(element) }
                                ?: stream.genre?.trim()?.takeIf { it.isNotEmpty() }?.let { JsonPrimitive(it).toString() }
                                ?: continue
                            val whereArgs = arrayOf(username, stream.streamId.toString())
                            val values = ContentValues().apply {
                                put(COLUMN_GENRE, genre)
                            }
                            try {
                                // The WHERE clause only fills empty genres, so a genre already
                                // present in vod_items is never overwritten.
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

    private fun createSeriesEpisodeItemsTable(db: SQLiteDatabase) {
        // IF NOT EXISTS makes this safe to call on every create or upgrade. The UNIQUE key means
        // one row per user, series and episode.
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
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_episode_user_series ON series_episode_items (username, series_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_episode_user_season ON series_episode_items (username, series_id, season_number)")
    }

    /**
     * Extrai o texto de um valor que pode vir como string JSON ou como array JSON de strings;
     * se não for JSON válido, devolve o texto sem aspas nas pontas.
     */
    private fun extractStringValue(jsonData: String?): String? {
        // Null, empty or whitespace-only input gives null.
        val trimmed = jsonData?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        try {
            val root = JsonParser.parseString(trimmed)
            // Only the first array element is read, and only if it is a string. For example,
            // ["Action","Drama"] gives Action, while [5] falls through to quote stripping.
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
        // Reached for non-JSON text, non-string JSON and blank JSON strings. For example, "abc
        // (unbalanced quote) gives abc, and 42 gives "42".
        return trimmed.trim('"')
    }

    private fun normalizeServerUrl(serverUrl: String): String = serverUrl.trim().removeSuffix("/")

    private fun findMatchingCategoryIds(
        username: String,
        type: String,
        categoryKeywords: List<String>
    ): List<String> {
        if (categoryKeywords.isEmpty()) return emptyList()
        val jsonString = loadCategoriesJson(username, type) ?: return emptyList()

        return try {
            val listType = object : TypeToken<List<Category>>() {}.type
            val categories = gson.fromJson<List<Category>>(jsonString, listType).orEmpty()
            // Matching is a case-insensitive substring test. For example, the keyword sport
            // matches the category "Sports HD".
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
            // Malformed or missing category JSON gives an empty list instead of an error.
            emptyList()
        }
    }

    /**
     * Locale.US keeps the digits ASCII. For example, (1, 5) gives S01E05, and numbers from 100 up
     * print in full, such as S100E01.
     */
    private fun formatEpisodeCode(season: Int, episode: Int): String =
        String.format(Locale.US, "S%02dE%02d", season, episode)

    private fun buildCacheKey(username: String, serverUrl: String): String {
        val normalizedUsername = username.trim().lowercase(Locale.ROOT)
        // Unlike normalizeServerUrl, this also lowercases the URL, so keys ignore case in the host
        // and path.
        val normalizedServerUrl = serverUrl.trim().removeSuffix("/").lowercase(Locale.ROOT)
        return "$normalizedUsername|$normalizedServerUrl"
    }

    /**
     * Recupera um SavedAuth pelo ID.
     */
    private fun getSavedAuthById(id: Long): SavedAuth? {
        val cursor = readableDatabase.query("saved_auths", null, "$COLUMN_ID = ?", arrayOf(id.toString()), null, null, null)
        return cursor.use {
            if (it.moveToFirst()) {
                // Null message, status and exp_date columns fall back to "", "active" and "N/A".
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
        val db = readableDatabase
        // There is no ORDER BY, so if several rows share a portal_id, which row comes first is not
        // defined.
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

    companion object {
        private const val LOG_TAG = "DatabaseHelper"
        /**
         * One Gson instance is shared by every helper instance.
         */
        private val gson = Gson()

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
    }

}
