package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.Playlist
import com.welsazo.zyon.models.Portal
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.utils.VodSyncLogger
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseHelper(private val appContext: Context, private val initialized: AtomicBoolean) : SQLiteOpenHelper(appContext, "zyon.db", null, 1) {

    companion object {
        private const val ID_COLUMN = "id"
        private const val ITEM_COUNT_COLUMN = "item_count"

        private const val COLUMN_PERCENTAGE = "percentage"
        private const val COLUMN_COMPLETED = "completed"
        private const val TABLE_CATEGORY_COUNTS = "category_counts"
        private const val COLUMN_YEAR = "year"
        private const val COLUMN_CATEGORY_ID = "category_id"
        private const val COLUMN_STREAM_TYPE = "stream_type"
        private const val CATEGORY_ID_COLUMN = "category_id"
        private const val TABLE_SAVED_CONTENT = "saved_content"
        private const val COLUMN_ADDED = "added"
        private const val ADDED_COLUMN = "added"
        private const val COLUMN_ID = "id"
        private const val COLUMN_SERIES_ID = "series_id"
        private const val COLUMN_STREAM_ID = "stream_id"
        private const val COLUMN_URL = "url"
        private const val YEAR_COLUMN = "year"
    }

    fun getSeriesItemsByCategory(username: String, categoryId: String, limit: Int, offset: Int): List<SeriesStream> {
        // Reuse same behaviour as listSeriesPage when "All" (categoryId == "all")
        if (categoryId.equals("all", ignoreCase = true)) {
            return listSeriesPage(username, limit, offset)
        }
        val db = readableDatabase
        val out = mutableListOf<SeriesStream>()
        val (where, args) = categoryWhereClause(categoryId)
        // The category clause is wrapped in parentheses so an OR inside it cannot escape the
        // username filter. The username comes first in the args because it fills the first
        // placeholder.
        val selection = "username = ? AND (" + where + ")"

        val selectionArgs = ArrayList<String>()
        selectionArgs.add(username)
        selectionArgs.addAll(args)

        val selectionArray = selectionArgs.toTypedArray()
        val orderBy = "title COLLATE NOCASE ASC, name COLLATE NOCASE ASC"
        // SQLite reads "a,b" as offset a, count b. For example, offset 40 and limit 20 give
        // "40,20", which is rows 41 to 60.
        val limitClause = "$offset,$limit"

        try {
            db.query(
                "series_items", null, selection, selectionArray, null, null, orderBy, limitClause
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows are filtered again after paging, so a page can hold fewer than limit
                    // items even when more rows follow.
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

    fun replaceSavedPortals(portals: List<Portal>) {
        val db = writableDatabase
        // No transaction wraps this method, so each delete and insert commits on its own. An empty
        // list leaves the table empty.
        db.delete("saved_portals", null, null)
        // All inserted portals share one timestamp.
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
        // Unlike the other readers, this method does not catch exceptions, so a missing column
        // thrown by getColumnIndexOrThrow reaches the caller.
        cursor.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(COLUMN_ID))
                val user = it.getString(it.getColumnIndexOrThrow("username"))
                val pass = it.getString(it.getColumnIndexOrThrow("password"))
                val url = it.getString(it.getColumnIndexOrThrow("server_url"))
                // Null message, status and exp_date become empty strings. Username, password,
                // server_url and portal_id are passed on as read.
                val message = it.getString(it.getColumnIndexOrThrow("message")) ?: ""
                val status = it.getString(it.getColumnIndexOrThrow("status")) ?: ""
                val expDate = it.getString(it.getColumnIndexOrThrow("exp_date")) ?: ""
                // Only a stored 1 counts as selected. Any other value, including 2, is false.
                val isLastSelected = it.getInt(it.getColumnIndexOrThrow("is_last_selected")) == 1
                val createdAt = it.getLong(it.getColumnIndexOrThrow("created_at"))
                val portalId = it.getString(it.getColumnIndexOrThrow("portal_id"))
                
                list.add(SavedAuth(
                    id = id,
                    username = user,
                    password = pass,
                    baseUrl = url,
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

    fun syncPortals(panelPortals: List<Portal>): SyncCounts {
        val db = writableDatabase
        var added = 0
        var updated = 0
        var removed = 0

        try {
            // Deletes, updates and inserts commit together. On any exception the whole sync rolls
            // back, but the counts gathered before the failure are still returned.
            db.beginTransaction()

            val savedPortalsList = loadPortals()
            // associateBy keeps the last saved portal when panel ids repeat.
            val savedPortalsMap = savedPortalsList.associateBy { it.panelId }
            val panelPortalsIds = panelPortals.map { it.panelId }.toSet()
            val savedPortalsIds = savedPortalsMap.keys

            // 1. Remove portals obsoletos (presentes no banco, mas ausentes na fonte do painel)
            val idsToRemove = savedPortalsIds - panelPortalsIds
            for (id in idsToRemove) {
                val deletedCount = db.delete("saved_portals", "panel_id = ?", arrayOf(id))
                // This counts ids, not rows, so several rows sharing one panel_id add only 1.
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
                            portal.panelId
                            portal.name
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
                    val insertedId = db.insert("saved_portals", null, values)
                    if (insertedId != -1L) {
                        added++
                        portal.panelId
                        portal.name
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
                    val newPlaylist = Playlist(id = id, name = name, url = url, user = user, pass = pass)
                    list.add(newPlaylist)
                    newPlaylist.name
                    newPlaylist.id
                }
            }
            list.size

        } catch (_: Exception) {
            // Ignora o erro
        }

        return list
    }

    /**
     * Salva um lote de VODs no banco.
     */
    fun saveVodItemsBatch(username: String, categoryId: String, vodStreams: List<VodStream>): Int {
        // An empty list returns before the delete, so the category's existing rows stay in place
        // rather than being cleared.
        if (vodStreams.isEmpty()) {
            VodSyncLogger.warning(appContext, "DatabaseHelper", "saveVodItemsBatch: lista vazia recebida (user=$username, category=$categoryId)")
            return 0
        }
        VodSyncLogger.info(appContext, "DatabaseHelper", "saveVodItemsBatch: iniciando persistência de ${vodStreams.size} itens (user=$username, category=$categoryId)")
        logPreview("saveVodItemsBatch preview", vodStreams)
        val db = writableDatabase
        // Every row in the batch gets the same last_updated value.
        val lastUpdated = System.currentTimeMillis()
        val startedAt = System.currentTimeMillis()
        var insertedCount = 0

        // The delete and all inserts share one transaction. If anything throws, endTransaction
        // runs without setTransactionSuccessful, so the category keeps its previous rows, yet the
        // returned count still includes inserts made before the error.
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
                // Skipped items are not counted, so the result can be lower than vodStreams.size.
                if (vodStreamId == null) {
                    VodSyncLogger.warning(appContext, "DatabaseHelper", "saveVodItemsBatch: ignorando item sem streamId (user=$username, category=$categoryId)")
                    continue
                }
                val values = ContentValues().apply {
                    put("username", username)
                    put(COLUMN_STREAM_ID, vodStreamId.toString())
                    put("name", elementToString(vod.nameElement ?: vod.titleElement))
                    put(COLUMN_YEAR, elementToString(vod.yearElement))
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
                // If the row breaks a uniqueness constraint on the table, CONFLICT_REPLACE deletes
                // the conflicting row and inserts this one instead of failing.
                val inserted = db.insertWithOnConflict("vod_items", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                if (inserted != -1L) {
                    insertedCount++
                    if (insertedCount % 1000 == 0) {
                        VodSyncLogger.debug(appContext, "DatabaseHelper", "saveVodItemsBatch: progresso $insertedCount/${vodStreams.size} (user=$username, category=$categoryId)")
                    }
                } else {
                    VodSyncLogger.warning(appContext, "DatabaseHelper", "saveVodItemsBatch: falha ao inserir streamId=$vodStreamId (user=$username, category=$categoryId)")
                }
            }
            db.setTransactionSuccessful()
            val elapsedMs = System.currentTimeMillis() - startedAt
            // These ids come from the input list, so they can be 0 for items that were skipped.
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

}
