/*
 * Validates every saved login concurrently and returns the first one, by list position, whose
 * check succeeded, paired with its result, or null when none succeed.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.services.AuthService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun findValidSavedAuth(savedAuths: List<SavedAuth>, activity: MainActivity): Pair<SavedAuth, AuthService.AuthResult>? {
    return coroutineScope {
        val jobs = savedAuths.map { auth ->
            async {
                val result = activity.authService.validateSavedAuth(auth.username, auth.password, auth.serverUrl)
                Pair(auth, result)
            }
        }
        var result: Pair<SavedAuth, AuthService.AuthResult>? = null
        var winnerIndex = -1
        // Jobs are awaited in list order, so an earlier login wins even if a later one finished
        // first: if logins 0 and 2 both succeed, login 0 is returned.
        for ((index, job) in jobs.withIndex()) {
            val (savedAuth, authResult) = job.await()
            if (authResult.success) {
                result = Pair(savedAuth, authResult)
                winnerIndex = index
                break
            }
        }
        // Once a saved login succeeds, the remaining checks are no longer needed
        jobs.forEachIndexed { index, job ->
            if (index != winnerIndex && job.isActive) {
                job.cancel()
            }
        }
        result
    }
}
