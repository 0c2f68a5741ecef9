/*
 * save replaces the single SavedAuth; current returns it, or null before any save.
 */
package com.welsazo.zyon.services

import com.welsazo.zyon.models.SavedAuth

/**
 * The login of this session, kept in memory.
 */
object SessionStore {

    @Volatile
    private var auth: SavedAuth? = null

    fun save(savedAuth: SavedAuth) {
        auth = savedAuth
    }

    fun current(): SavedAuth? = auth
}
