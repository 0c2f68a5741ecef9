package com.welsazo.zyon.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.SeriesStream
import oh.JsonPrimitive
import java.util.concurrent.atomic.AtomicBoolean

// This file holds a part of the DatabaseHelper class. It covers the series bulk-insert session,
// which writes batches of series rows inside one transaction, and the small sync-counts holder.
// Members used here, declared in other parts of the class:
//   val gson: Gson (companion)
//   private fun JsonElement?.elementToStringOf(): String?
//   private const val DATABASE_FILE_NAME: String
//   private const val DATABASE_VERSION: Int
class DatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_FILE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val SERIES_TABLE = "series_items"
        private const val SERIES_COL_USERNAME = "username"

        private const val COL_CATEGORY_ID = "category_id"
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
    }

    private val initialized = AtomicBoolean(false)

    inner class SeriesBulkSession(
        private val username: String,
        private val categoryIds: Set<String>? = null
    ) : AutoCloseable {
        private val database = writableDatabase
        private val startTimeMs = System.currentTimeMillis()
        private val timerStartMs = System.currentTimeMillis()
        var insertedCount: Int = 0
            private set
        private var closed = false
        private var failed = false

        // The transaction opened here stays open until close(), so every session must be closed.
        // The deletes below are undone too if the session ends without success.
        init {
            database.beginTransaction()
            // No category filter: the whole series cache of this user is replaced
            if (categoryIds == null) {
                database.delete(SERIES_TABLE, "$SERIES_COL_USERNAME = ?", arrayOf(username))
            } else if (categoryIds.isNotEmpty()) {
                // There is one "?" per category id. With three ids this gives "?,?,?", and args
                // lists the username first to match the WHERE order. An empty set deletes nothing.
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
                // This must equal the number of names in columns and the number of values added
                // per row below.
                val maxParamsPerRow = 23
                // 41 rows of 23 values give 943 bound parameters per statement, below SQLite's
                // older default limit of 999.
                val chunkSize = maxOf(1, 41)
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
                        args.add(serie.nameElement.elementToStringOf() ?: JsonPrimitive(serie.name ?: "").toString())
                        args.add((serie.titleElement ?: serie.nameElement)?.elementToStringOf() ?:
                                JsonPrimitive(serie.title ?: serie.name ?: "").toString())
                        args.add(serie.yearElement.elementToStringOf())
                        // A null or blank category is stored as "0".
                        args.add((serie.categoryId?.takeIf { it.isNotBlank() } ?: "0"))
                        args.add(serie.categoryIdsElement?.elementToStringOf() ?:
                               serie.categoryIds?.let { if (it.isEmpty()) null else gson.toJson(it) })
                        args.add(serie.streamTypeElement.elementToStringOf() ?:
                               JsonPrimitive(serie.streamType ?: "series").toString())
                        args.add(serie.coverElement.elementToStringOf())
                        args.add(serie.plotElement.elementToStringOf())
                        args.add(serie.castElement.elementToStringOf())
                        args.add(serie.directorElement.elementToStringOf())
                        args.add(serie.genreElement.elementToStringOf())
                        args.add(serie.releaseDateElement.elementToStringOf())
                        args.add(serie.releaseDateAltElement.elementToStringOf())
                        args.add(serie.lastModifiedElement.elementToStringOf())
                        args.add(serie.ratingElement.elementToStringOf())
                        args.add(serie.rating5BasedElement.elementToStringOf())
                        args.add(serie.youtubeTrailerElement.elementToStringOf())
                        args.add(serie.episodeRunTimeElement.elementToStringOf())
                        args.add((serie.backdropElement)?.elementToStringOf())
                        args.add(serie.numElement.elementToStringOf())
                        // Every row written by one session gets the same last_updated value, the
                        // time the session started.
                        args.add(startTimeMs)
                    }

                    // One placeholder group per row that was actually collected
                    val rowCount = args.size / maxParamsPerRow
                    if (rowCount > 0) {
                        val placeholders = List(rowCount) { placeholderRow }.joinToString(", ")
                        // A row that conflicts on a unique key replaces the stored row instead of
                        // aborting the batch.
                        val sql = "INSERT OR REPLACE INTO $SERIES_TABLE ($columns) VALUES $placeholders"
                        database.execSQL(sql, args.toTypedArray())
                    }
                    insertedCount += chunk.size
                }
            } catch (e: Exception) {
                // Marking the failure makes close() skip setTransactionSuccessful, so
                // endTransaction rolls back every batch and the deletes made in init.
                failed = true
                e.message
                throw e
            }
        }

        override fun close() {
            // Repeated calls return early, so endTransaction never runs twice for one session.
            if (closed) return
            closed = true
            try {
                if (!failed) {
                    database.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                e.message
                failed = true
            } finally {
                // This runs even when marking success throws. It commits only if the transaction
                // was marked successful.
                database.endTransaction()
                System.currentTimeMillis()
            }
        }
    }

    data class SyncCounts(
        val added: Int,
        val updated: Int,
        val removed: Int
    ) {
        override fun toString(): String =
            "Adicionadas: ${added}, Atualizadas: ${updated}, Removidas: ${removed}"
    }
}
