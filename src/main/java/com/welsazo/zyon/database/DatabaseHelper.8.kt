package com.welsazo.zyon.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.utils.CacheManager

class DatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Makes saved_auths mirror the panel list and returns the added, updated and deleted counts.
     */
    fun syncPanelCredentials(panelCredentials: List<PanelService.SavedCredential>): SyncCounts {
        val db = writableDatabase
        var added = 0
        var updated = 0
        var deleted = 0

        try {
            db.beginTransaction()
            // Stored URLs have their trailing slash trimmed, as in updateSavedAuth, so the cache
            // keys and lookups below match stored rows.
            val normalizedCredentials = panelCredentials.map { credential ->
                credential.copy(
                    serverUrl = trimTrailingSlash(credential.serverUrl),
                    portalId = credential.portalId.trim()
                )
            }
            // Blank portal IDs are left out so they do not all collide under one empty key. If two
            // credentials share an ID, the last one wins.
            val panelSet = normalizedCredentials
                .filter { it.portalId.isNotEmpty() }
                .associateBy { it.portalId }
            val panelByCredentialKey = normalizedCredentials.groupBy { buildCacheKey(it.username, it.serverUrl) }

            val savedAuths = getSavedAuths()
            // A stored row with a portal ID is stale when no incoming credential has that ID. A
            // row without one is stale when no credential matches its username and server URL.
            val staleAuths = savedAuths.filter { saved ->
                val savedPortalId = saved.portalId?.trim().orEmpty()
                if (savedPortalId.isNotEmpty()) {
                    !panelSet.containsKey(savedPortalId)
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
                // The account cache is cleared only when a row was actually removed.
                if (removed > 0) {
                    deleted += 1
                    try {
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

            // A blank or "N/A" expiry is not a date. Updates then keep the stored exp_date, while
            // inserts still store the raw value.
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
                    // A credential without a portal ID never clears a stored one.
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
                    put("is_last_selected", 0)
                    put("created_at", System.currentTimeMillis())
                }
                val id = db.insert("saved_auths", null, values)
                if (id != -1L) {
                    added += 1
                }
            }
        }

            // If no row is marked last selected, the row for the first credential is marked.
            if (getLastSelectedAuth() == null && normalizedCredentials.isNotEmpty()) {
                val sample = normalizedCredentials.first()
                val values = ContentValues().apply {
                    put("is_last_selected", 1)
                }
                if (sample.portalId.isNotEmpty()) {
                    db.update(
                        "saved_auths",
                        values,
                        "portal_id = ?",
                        arrayOf(sample.portalId)
                    )
                } else {
                    db.update(
                        "saved_auths",
                        values,
                        "username = ? AND server_url = ?",
                        arrayOf(sample.username, sample.serverUrl)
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
                    // Returns null when the count is missing or the query fails, so a real count
                    // of 0 can be told apart.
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
        val db = readableDatabase
        val streams = mutableListOf<VodStream>()
        try {
            // The limit string uses SQLite's "offset,limit" form. For example, offset 40 and limit
            // 20 give "40,20", which skips 40 rows and returns rows 41 to 60. Sorting by name
            // keeps the pages in a steady order.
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
        val normalizedUrl = trimTrailingSlash(serverUrl)
        val values = ContentValues().apply {
            put("username", username)
            put("password", password)
            put("server_url", normalizedUrl)
            put("message", message)
            put("status", status)
            put("exp_date", expDate)
            // A null portalId leaves the stored portal_id unchanged. exp_date is always
            // overwritten here, unlike in the sync.
            if (portalId != null) {
                put("portal_id", portalId)
            }
        }
        // True only when a row with this id exists and was updated.
        return db.update(
            "saved_auths",
            values,
            "id = ?",
            arrayOf(id.toString())
        ) > 0
    }

}
