/*
 * Models an IPTV playlist as an immutable record: source address, optional credentials, item
 * counts, sync bookkeeping and display colors, plus helpers that derive status text and request
 * URLs from those fields. totalItemCount and channelCount take their defaults from the count
 * fields only when not passed, so a copy() that changes counts keeps the old totals.
 */
package com.welsazo.zyon.models

import java.net.URLEncoder

/**
 * Entidade que representa uma playlist IPTV
 */
data class Playlist(
    val id: Long = 0,
    val name: String,
    val description: String = "",
    val url: String,
    val iconUrl: String = "",
    val type: PlaylistType = PlaylistType.M3U8,
    val status: PlaylistStatus = PlaylistStatus.ACTIVE,
    val username: String = "",
    val password: String = "",
    val serverUrl: String = "",
    val liveChannelCount: Int = 0,
    val vodCount: Int = 0,
    val seriesCount: Int = 0,
    val totalItemCount: Int = liveChannelCount + vodCount + seriesCount,
    val channelCount: Int = liveChannelCount,
    val isSynced: Boolean = false,
    val lastSyncTime: Long = 0L,
    val lastSyncAttempt: Long = 0L,
    val lastSyncError: String = "",
    val isSyncing: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDefault: Boolean = false,
    val isActive: Boolean = true,
    val version: Int = 1,
    val fileSize: Long = 0L,
    val contentHash: String = "",
    val primaryColor: String = "#FF6200EE",
    val secondaryColor: String = "#FF03DAC5",
    val displayOrder: Int = 0
) {
    /**
     * Verifica se a playlist está desatualizada (mais de 24h)
     */
    fun isOutdated(): Boolean {
        // 86_400_000 ms is 24 hours; a never-synced playlist has lastSyncTime 0, so the gap is the
        // whole epoch time and it always counts as outdated.
        return (System.currentTimeMillis() - lastSyncTime) > 86_400_000L
    }
    
    /**
     * Verifica se é uma playlist Xtream Codes
     */
    fun isXtreamCodes(): Boolean {
        return type == PlaylistType.XTREAM_CODES
    }
    
    /**
     * Verifica se requer autenticação
     */
    fun requiresAuth(): Boolean {
        // Both fields must be non-empty; a username alone does not count.
        return username.isNotEmpty() && password.isNotEmpty()
    }
    
    /**
     * Retorna URL formatada para API Xtream Codes
     */
    fun getXtreamApiUrl(): String {
        // Only Xtream Codes playlists with a serverUrl get the API form; credentials are
        // form-encoded as UTF-8, so a space becomes "+". Any other case falls back to url.
        return if (isXtreamCodes() && serverUrl.isNotEmpty()) {
            "$serverUrl/player_api.php?username=${URLEncoder.encode(username, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}"
        } else {
            url
        }
    }
    
    /**
     * Retorna a descrição formatada
     */
    fun getFormattedDescription(): String {
        // Precedence: explicit description, then a count, such as "12 itens disponíveis" when
        // totalItemCount is 12, then a generic label.
        return when {
            description.isNotEmpty() -> description
            totalItemCount > 0 -> "$totalItemCount itens disponíveis"
            else -> "Playlist IPTV"
        }
    }
    
    /**
     * Retorna o status de sincronização formatado
     */
    fun getSyncStatusText(): String {
        // Branch order matters: a running sync hides earlier results, and a stored error shows
        // even when isSynced is true.
        return when {
            isSyncing -> "Sincronizando..."
            isSynced && lastSyncError.isEmpty() -> "Sincronizado"
            lastSyncError.isNotEmpty() -> "Erro na sincronização"
            else -> "Não sincronizado"
        }
    }
}
