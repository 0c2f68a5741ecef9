package com.welsazo.zyon.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.utils.VodSyncLogger
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseHelper(private val context: Context) :
    SQLiteOpenHelper(context, DATABASE_FILE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val PERCENTAGE = "percentage"
        private const val CATEGORY_ID = "category_id"
        private const val ID = "id"
        private const val ADDED = "added"
        private const val ITEM_COUNT = "item_count"
        private const val COLUMN_ID = "id"
        private const val CUSTOM_SID = "custom_sid"
    }

    private val initialized = AtomicBoolean(false)

    /**
     * Sessao de insercao de VODs embrulhada em uma unica transacao SQLite.
     */
    inner class VodBulkSession(
        private val username: String,
        private val categories: Set<String>? = null
    ) : AutoCloseable {
        // The transaction begun in init is tied to the calling thread on Android, so open, insert
        // and close this session on one thread.
        private val database = writableDatabase
        private val lastUpdated = System.currentTimeMillis()
        private val startTimeMillis = System.currentTimeMillis()
        private var failed = false
        private var closed = false
        var insertedCount: Int = 0
            private set

        // The transaction starts before the deletes so they commit or roll back together with the
        // inserts. null wipes all of this user's VODs, an empty set deletes nothing, and a
        // non-empty set deletes only those categories.
        init {
            database.beginTransaction()
            if (categories == null) {
                val deleted = database.delete("vod_items", "username = ?", arrayOf(username))
                VodSyncLogger.debug(
                    context,
                    "DatabaseHelper",
                    "VodBulkSession: limpeza completa de VODs para $username (removidos=$deleted)"
                )
            } else {
                if (categories.isEmpty()) {
                    VodSyncLogger.debug(
                        context,
                        "DatabaseHelper",
                        "VodBulkSession: nenhuma categoria marcada para substituição (user=$username), mantendo dados existentes"
                    )
                } else {
                    // One "?" per category, e.g. {"3","7"} gives "?,?" with args [username, "3",
                    // "7"].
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
                        context,
                        "DatabaseHelper",
                        "VodBulkSession: substituindo categorias ${categories.joinToString()} para $username (removidos=$deleted)"
                    )
                }
            }
        }

        fun insertBatch(batch: List<VodStream>) {
            if (batch.isEmpty()) {
                VodSyncLogger.warn(
                    context,
                    "DatabaseHelper",
                    "VodBulkSession: batch vazio recebido (user=$username)"
                )
                return
            }
            VodSyncLogger.debug(
                context,
                "DatabaseHelper",
                "VodBulkSession: recebidos ${batch.size} itens para inserção (user=$username)"
            )
            logBatchPreview("VodBulkSession batch preview", batch)
            try {
                // Each row binds 15 values, so 66 rows per statement gives 66 × 15 = 990
                // placeholders, under SQLite's long-standing default limit of 999 bound
                // parameters.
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
                            args.add(elementToStringOf(nameValue))
                            // Convert other fields from elements
                            args.add(elementToStringOf(vodStream.yearElement))
                            // A missing or blank category is stored as "0", so these rows never
                            // match a category-scoped delete by null.
                            args.add(vodStream.categoryId?.takeIf { it.isNotBlank() } ?: "0")
                            args.add(elementToStringOf(vodStream.streamTypeElement))
                            args.add(elementToStringOf(vodStream.streamIconElement))
                            args.add(elementToStringOf(vodStream.ratingElement))
                            args.add(elementToStringOf(vodStream.rating5BasedElement))
                            args.add(elementToStringOf(vodStream.genreElement))
                            args.add(elementToStringOf(vodStream.addedElement))
                            args.add(elementToStringOf(vodStream.containerExtensionElement))
                            args.add(elementToStringOf(vodStream.customSidElement))
                            args.add(elementToStringOf(vodStream.directSourceElement))
                            // Taken once when the session opens, so every row written in this
                            // session shares the same timestamp.
                            args.add(lastUpdated)
                        } else {
                            VodSyncLogger.warn(
                                context,
                                "DatabaseHelper",
                                "VodBulkSession: ignorando item sem streamId (user=$username)"
                            )
                        }
                    }
                    // A chunk made only of items without a stream id builds no VALUES groups.
                    // Executing that SQL would be a syntax error, so it is skipped.
                    if (rowCount > 0) {
                        database.execSQL(sql, args.toTypedArray())
                    }
                    insertedCount += chunk.size
                    val categorySummary = chunk.mapNotNull { it.categoryId }.distinct()
                    VodSyncLogger.verbose(
                        context,
                        "DatabaseHelper",
                        "VodBulkSession: chunk persistido size=${chunk.size}, categorias=${categorySummary.joinToString(limit = 4)} (user=$username, total=$insertedCount)"
                    )
                }
            } catch (e: Exception) {
                // Marks the session before rethrowing. Even if the caller catches the exception,
                // close() will then skip setTransactionSuccessful and roll back everything,
                // including the deletes from init.
                failed = true
                VodSyncLogger.error(
                    context,
                    "DatabaseHelper",
                    "Erro ao inserir lote de VODs para $username: ${e.message}",
                    e
                )
                throw e
            }
        }

        override fun close() {
            // Repeated close() calls do nothing, so endTransaction runs once per beginTransaction.
            if (closed) return
            closed = true
            try {
                if (!failed) {
                    database.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                VodSyncLogger.error(
                    context,
                    "DatabaseHelper",
                    "Erro ao finalizar transacao de VODs para $username: ${e.message}",
                    e
                )
                failed = true
            } finally {
                // Always runs. It commits only if setTransactionSuccessful was reached, otherwise
                // it rolls back.
                database.endTransaction()
                val elapsed = System.currentTimeMillis() - startTimeMillis
                if (failed) {
                    VodSyncLogger.warning(
                        context,
                        "DatabaseHelper",
                        "Transacao de VODs cancelada apos ${elapsed}ms (user=$username)"
                    )
                } else {
                    VodSyncLogger.info(
                        context,
                        "DatabaseHelper",
                        "Bulk insert (VOD): $insertedCount itens em ${elapsed}ms (user=$username)"
                    )
                }
            }
        }
    }
}
