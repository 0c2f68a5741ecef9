package com.welsazo.zyon.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.LiveStream
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(
    context,
    "zyon.db",
    null,
    17
) {

    companion object {
        private const val COL_IS_SELECTED = "is_selected"
        private const val COL_CREATED_AT = "created_at"

        // Tabela de conteúdo salvo (VOD/Séries)
        private const val TABLE_SAVED_CONTENT = "saved_content"

        private const val COL_ID = "id"
        private const val COL_ITEM_ID = "id"
        private const val COL_ADDED = "added"
        private const val COL_LIVE_ADDED = "added"
        private const val COL_ITEM_COUNT = "item_count"
        private const val COL_LAST_UPDATED = "last_updated"
        private const val COL_SERIES_ID = "series_id"
        private const val COL_LIVE_CUSTOM_SID = "custom_sid"
        private const val COL_LIVE_TV_ARCHIVE = "tv_archive"
        private const val COL_STATUS = "status"

        // Tabela de histórico (continue assistindo)
        private const val COL_HISTORY_STREAM_ID = "stream_id"
        private const val COL_HISTORY_COVER = "cover"

        // On the first failure the database files are deleted and opening is tried once more.
        private fun openWithRetry(context: Context): DatabaseHelper {
            var lastError: Exception? = null
            for (attempt in 0 until 2) {
                var db: DatabaseHelper? = null
                try {
                    db = DatabaseHelper(context)
                    // Set before the first open so the connection starts in WAL mode.
                    db.setWriteAheadLoggingEnabled(true)
                    // Forces the file to actually open, and any upgrade to run, here so that a
                    // broken database fails inside the retry loop rather than on first use.
                    db.readableDatabase
                    return db
                } catch (e: Exception) {
                    lastError = e
                    try {
                        db?.close()
                    } catch (closeError: Exception) {
                    }
                    // Only the first failure leads to a wipe; a failure on a fresh file is
                    // rethrown.
                    if (attempt != 0) {
                        throw e
                    }
                    deleteDatabaseFiles(context)
                }
            }
            throw lastError ?: IllegalStateException("Falha ao inicializar banco local")
        }

        private fun deleteFile(file: File) {
            try {
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
            }
        }

        private fun deleteDatabaseFiles(context: Context) {
            try {
                val dbFile = context.getDatabasePath("zyon.db") ?: return
                deleteFile(dbFile)
                // Leftover journal, shm or wal files would otherwise be paired with the new empty
                // database.
                deleteFile(File(dbFile.path + "-journal"))
                deleteFile(File(dbFile.path + "-shm"))
                deleteFile(File(dbFile.path + "-wal"))
            } catch (e: Exception) {
            }
        }

        fun getInstance(context: Context): DatabaseHelper {
            return INSTANCE ?: synchronized(this) {
                // Double-checked under the lock so only one thread opens, and possibly wipes, the
                // database. The application context keeps the singleton from holding an Activity.
                INSTANCE ?: openWithRetry(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    private val appContext = context

    private val initialized = AtomicBoolean(false)

    /**
     * Use with use {} or call close(). Until then the transaction stays open on the shared
     * writable connection.
     */
    inner class LiveBulkSession(private val username: String) : AutoCloseable {
        private val database = writableDatabase
        // Captured once so every row written in this session shares the same last_updated value.
        private val lastUpdated = System.currentTimeMillis()
        private val startedAt = System.currentTimeMillis()
        private var insertedCount = 0
        private var failed = false
        private var closed = false

        init {
            // The user's old rows are deleted inside the transaction. They disappear only if
            // close() commits; otherwise endTransaction rolls the delete back and the previous
            // list stays.
            database.beginTransaction()
            database.delete("live_items", "username = ?", arrayOf(username))
            database.delete("live_item_categories", "username = ?", arrayOf(username))
        }

        fun insertBatch(batch: List<LiveStream>) {
            if (batch.isEmpty()) return
            try {
                // Each row binds 16 arguments, so 62 rows give 992, which stays under SQLite's
                // default limit of 999 bind arguments per statement.
                val streamBatchSize = Math.max(1, 62)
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
                        val categoryIdsJson = stream.categoryIdsJson()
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
                        liveArgs.add(stream.categoryId?.takeIf { it.isNotBlank() } ?: "0")
                        liveArgs.add(categoryIdsJson)
                        liveArgs.add(stream.thumbnailElement.elementToString())
                        liveArgs.add(lastUpdated)

                        // A set, so a category given both as categoryId and inside categoryIds
                        // produces one mapping row, not a duplicate.
                        val categoryIds = buildSet<String> {
                            stream.categoryId?.takeIf { it.isNotBlank() }?.let { add(it) }
                            stream.categoryIds?.forEach { add(it.toString()) }
                        }
                        // Same "0" fallback as the category_id column, so every stream gets at
                        // least one live_item_categories row.
                        val finalCategoryIds = if (categoryIds.isEmpty()) setOf("0") else categoryIds
                        finalCategoryIds.forEach { categoryId ->
                            mapSql.add("(?, ?, ?)")
                            mapArgs.add(username)
                            mapArgs.add(stream.streamId.toString())
                            mapArgs.add(categoryId)
                        }
                    }

                    database.execSQL(liveSql.toString(), liveArgs.toTypedArray())
                    if (mapSql.isNotEmpty()) {
                        val mapSqlString = mapSql.joinToString(", ")
                        database.execSQL(
                            "INSERT OR REPLACE INTO live_item_categories (username, stream_id, category_id) VALUES $mapSqlString",
                            mapArgs.toTypedArray()
                        )
                    }
                    // Counts streams submitted, not mapping rows; a replaced duplicate stream_id
                    // is still counted.
                    insertedCount += subList.size
                }
            } catch (e: Exception) {
                // Once set, the flag stays set even if the caller catches the exception and keeps
                // inserting. close() then skips setTransactionSuccessful, so the whole session
                // rolls back.
                failed = true
                throw e
            }
        }

        fun getInsertedCount(): Int = insertedCount

        override fun close() {
            // Makes close() idempotent; a second endTransaction with no open transaction would
            // throw.
            if (closed) return
            closed = true
            try {
                if (!failed) {
                    database.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                failed = true
            } finally {
                // Runs even when committing threw, so the transaction is always ended.
                database.endTransaction()
                val elapsedMs = System.currentTimeMillis() - startedAt
            }
        }
    }

    // Progresso de VOD (cache para histórico e continue watching)
    fun findVodProgress(username: String, streamId: String): com.welsazo.zyon.models.VodProgress? {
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
                        isCompleted = it.getInt(5) == 1
                    )
                } else null
            }
        } catch (e: Exception) {
            // Any query error is reported the same way as "no progress saved".
            null
        }
    }

    fun clearSavedPortals() {
        writableDatabase.delete("saved_portals", null, null)
    }

    fun hasSavedAuths(): Boolean {
        return readableDatabase.rawQuery("SELECT COUNT(*) FROM saved_auths", null).use { cursor ->
            cursor.moveToFirst()
            cursor.getInt(0) > 0
        }
    }

    fun countLiveItems(username: String): Int {
        val db = readableDatabase
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM live_items WHERE username = ?",
                arrayOf(username)
            ).use { cursor ->
                if (cursor.moveToFirst()) return cursor.getInt(0)
            }
            0
        } catch (e: Exception) {
            // Errors and a missing row both read as zero items.
            0
        }
    }

    // ==================== Portais (saved_portals) ====================

    fun hasSavedPortals(): Boolean {
        return readableDatabase.rawQuery("SELECT COUNT(*) FROM saved_portals", null).use { cursor ->
            cursor.moveToFirst()
            cursor.getInt(0) > 0
        }
    }

}
