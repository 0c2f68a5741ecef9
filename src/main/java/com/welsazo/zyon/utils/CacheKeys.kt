/*
 * Builds MD5 hex keys from episode, series and stream metadata, so that a stored key can be
 * compared with a freshly built one through hashMatches. Each key joins its fields with a pipe and
 * turns null fields into empty text. A change in any field therefore gives a different
 * 32-character key.
 */
package com.welsazo.zyon.utils

import java.security.MessageDigest

object CacheKeys {
    fun episodeKey(
        episodeId: String,
        season: Long?,
        episodeNumber: Long?,
        title: String?,
        durationSecs: Int?,
        tmdbId: Int?
    ): String {
        val s = season?.toString().orEmpty()
        val e = episodeNumber?.toString().orEmpty()
        val t = title?.trim().orEmpty()
        val d = durationSecs?.toString().orEmpty()
        val tm = tmdbId?.toString().orEmpty()
        // For episodeId "42", season 1, episode 3, title " Pilot " and no duration or id, the
        // hashed text is "42|1|3|Pilot||"; a null field and an empty one give the same key.
        val raw = listOf(episodeId, s, e, t, d, tm).joinToString("|")
        return md5Hex(raw)
    }

    fun seriesKey(seriesId: String, tmdbId: Long?, title: String?, year: String?): String {
        val tm = tmdbId?.toString().orEmpty()
        val t = title?.trim().orEmpty()
        val y = year?.trim().orEmpty()
        val raw = listOf(seriesId, tm, t, y).joinToString("|")
        return md5Hex(raw)
    }

    fun streamKey(streamId: String, tmdbId: Long?, title: String?, year: String?, ext: String?): String {
        val tm = tmdbId?.toString().orEmpty()
        val t = title?.trim().orEmpty()
        val y = year?.trim().orEmpty()
        // The extension is lowercased as well as trimmed, so "MKV" and "mkv" give the same key,
        // while title and year keep their case.
        val e = ext?.trim()?.lowercase().orEmpty()
        val raw = listOf(streamId, tm, t, y, e).joinToString("|")
        return md5Hex(raw)
    }

    fun hashMatches(saved: String?, currentHash: String): Boolean {
        // A null or empty saved value never counts as a match.
        return !saved.isNullOrEmpty() && saved == currentHash
    }

    private fun md5Hex(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(input.toByteArray(charset("UTF-8")))
        // Each byte becomes two lowercase hex digits, so the 16-byte digest yields 32 characters.
        return bytes.joinToString("") { b -> "%02x".format(b) }
    }
}
