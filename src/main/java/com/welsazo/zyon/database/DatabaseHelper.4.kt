package com.welsazo.zyon.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.SavedAuth

/**
 * A null database name makes SQLiteOpenHelper open an in-memory database, so nothing stored here
 * outlives the process.
 */
class DatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, null, null, 1) {

    fun countSeriesItems(username: String): Int {
        val db = readableDatabase
        // Any query error gives 0, the same result as having no rows.
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM series_items WHERE username = ?",
                arrayOf(username)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (e: Exception) {
            e.message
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
        val db = readableDatabase
        // Only the item-table choice uses the lowercased type; the category lookup passes the type
        // exactly as given.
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
            // The item check is filtered by username only, not by category. An unrecognised type
            // gives false.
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
        } catch (e: Exception) {
            e.message
            false
        }

        return itemsExist
    }

    fun countVodItems(username: String): Int {
        val db = readableDatabase
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM vod_items WHERE username = ?",
                arrayOf(username)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (e: Exception) {
            e.message
            0
        }
    }

    fun countLiveItemsInCategory(username: String, categoryId: String): Int {
        val db = readableDatabase
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM live_item_categories " +
                    "WHERE username = ? AND category_id = ?",
                arrayOf(username, categoryId)
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
        } catch (e: Exception) {
            e.message
            0
        }
    }

    fun countSeriesInCategory(username: String, categoryId: String): Int {
        // The "all" category is matched case-insensitively and counts every series row for the
        // user without any category filter.
        if (categoryId.equals("all", ignoreCase = true)) {
            return countSeriesItems(username)
        }

        val db = readableDatabase
        // The category clause's arguments go after the username, in the same order as the
        // placeholders in the selection.
        val (categorySelection, categoryArgs) = categoryWhereClause(categoryId)
        val selection = "username = ? AND ($categorySelection)"
        val selectionArgs = (listOf(username) + categoryArgs).toTypedArray()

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

        // The SQL selection only narrows the rows; a row counts only if cursorMatchesCategory also
        // accepts its category_id or category_ids_json. A failed query or read gives 0.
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

    fun getLastSelectedAuth(): SavedAuth? {
        // If several rows carry is_last_selected = 1, the newest by created_at is used.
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
            // A category with no items is absent from the map rather than mapped to 0. After an
            // error, the rows read so far are returned.
            db.rawQuery(query, arrayOf(username)).use { cursor ->
                while (cursor.moveToNext()) {
                    counts[cursor.getString(0)] = cursor.getInt(1)
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return counts
    }

    fun countVodItemsInCategory(username: String, categoryId: String): Int {
        val db = readableDatabase
        return try {
            // Only the single category_id column is compared here, unlike the series count, which
            // also checks the category_ids_json column.
            db.rawQuery(
                "SELECT COUNT(*) FROM vod_items " +
                    "WHERE username = ? AND category_id = ?",
                arrayOf(username, categoryId)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (e: Exception) {
            e.message
            0
        }
    }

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
        } catch (e: Exception) {
            e.message
        }

        streams.size
        return streams
    }

    fun getLiveStreamsByIds(username: String, streamIds: Collection<String>): List<LiveStream> {
        // Returning early keeps the query from ending up with an empty "IN ()" list.
        if (streamIds.isEmpty()) return emptyList()

        val db = readableDatabase
        val result = mutableListOf<LiveStream>()
        val placeholders = streamIds.joinToString(",") { "?" }

        try {
            val query = """
                SELECT * FROM live_items
                WHERE username = ? AND stream_id IN ($placeholders)
            """.trimIndent()

            // The username comes first, then one argument per placeholder. Three ids give "?,?,?"
            // and four arguments. Rows come back in no guaranteed order.
            val args = arrayOf(username, *streamIds.toTypedArray())

            db.rawQuery(query, args).use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(cursorToLiveStream(cursor))
                }
            }
        } catch (e: Exception) {
            e.message
        }

        result.size
        return result
    }

    companion object {
        private const val USERNAME = "username"
        @Volatile
        private var instance: DatabaseHelper? = null

        private const val SERVER_URL = "server_url"
        private const val ID_3 = "id"

        private const val COMPLETED = "completed"

        private fun likeClause(column: String): String {
            // COALESCE turns a NULL column into an empty string, so the row simply fails to match
            // instead of the LIKE giving NULL.
            return "LOWER(COALESCE($column, '')) LIKE ?"
        }

        private fun buildFilterClause(
            names: List<String>,
            ids: List<String>,
            columns: List<String>,
            idColumn: String
        ): Pair<String, List<String>> {
            val conditions = mutableListOf<String>()
            val selectionArgs = mutableListOf<String>()

            if (names.isNotEmpty() && columns.isNotEmpty()) {
                // Each name gets one OR group over all columns, and the arguments are added name
                // by name and then column by column. Names [a, b] and columns [title, cast] give
                // four LIKE placeholders with arguments %a%, %a%, %b%, %b%.
                val clause = names.joinToString(prefix = "(", postfix = ")", separator = " OR ") { _ ->
                    val columnClause = columns.joinToString(
                        prefix = "(",
                        postfix = ")",
                        separator = " OR "
                    ) { likeClause(it) }
                    columnClause
                }
                conditions.add(clause)
                names.forEach { name ->
                    val pattern = "%$name%"
                    repeat(columns.size) { selectionArgs.add(pattern) }
                }
            }

            // The id arguments follow all the name patterns, which matches where the IN clause
            // sits in the joined text.
            if (ids.isNotEmpty()) {
                val values = ids.joinToString(",") { "?" }
                conditions.add("$idColumn IN ($values)")
                selectionArgs.addAll(ids)
            }

            // With no names and no ids the clause matches no rows, rather than every row.
            val clause = if (conditions.isEmpty()) {
                "1=0"
            } else {
                conditions.joinToString(" OR ")
            }

            return clause to selectionArgs
        }

        private const val TYPE = "type"

        private const val DIRECTOR = "director"

        private const val PASSWORD = "password"

        private const val CAST = "cast"

        private const val TV_ARCHIVE_COLUMN = "tv_archive"

        private const val COVER_COLUMN = "cover"

        private const val SERIES_ID_COLUMN = "series_id"

        private const val ID_FIELD = "id"

        private const val ITEM_COUNT_COLUMN = "item_count"

        private const val ADDED_AT_COLUMN = "added"

        private const val ADDED_COLUMN = "added"

        private const val ID_COLUMN = "id"

        private const val LAST_SYNC = "last_sync"
    }
}
