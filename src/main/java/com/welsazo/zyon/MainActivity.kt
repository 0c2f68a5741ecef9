/*
 * onCreate builds the database, auth and panel services and launches start on the lifecycle scope,
 * and start reads the saved logins on the IO dispatcher. The intent extras pick the path: a manual
 * sync or skip-validation reuses the last selected login without checking it, while a normal start
 * validates the logins with the last selected one tried first. Panel portals, logo and background
 * are refreshed only outside a manual sync. Every path finishes the activity, either by opening
 * the next screen or by returning a result.
 */
package com.welsazo.zyon

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.services.AuthService
import com.welsazo.zyon.services.PanelService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Início do app: sem login salvo abre o LoginActivity; com logins salvos revalida-os, consulta o
 * painel pelo MAC, salva os portais, atualiza o catálogo e abre a HomeActivity. Aberta pelo botão
 * Atualizar da Home (extra_manual_full_sync), sincroniza e devolve o resultado.
 */
class MainActivity : AppCompatActivity() {

    lateinit var authService: AuthService
    lateinit var panelService: PanelService
    lateinit var databaseHelper: DatabaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.activity_main)
        databaseHelper = DatabaseHelper.getInstance(this)
        authService = AuthService(this, databaseHelper)
        panelService = PanelService(this, databaseHelper)
        warmupSplashAssets(this)
        // Coroutines on the lifecycle scope are cancelled if the activity is destroyed first.
        lifecycleScope.launch { start() }
    }

    private suspend fun start() {
        val savedAuths = withContext(Dispatchers.IO) { databaseHelper.getSavedAuths() }
        if (savedAuths.isEmpty()) return openAndFinish(LoginActivity::class.java)

        val manualSync = intent.getBooleanExtra(EXTRA_MANUAL_FULL_SYNC, false)
        val auth: SavedAuth = if (manualSync || intent.getBooleanExtra(EXTRA_SKIP_AUTH_VALIDATION, false)) {
            // savedAuths is non-empty here, so first() is the fallback when no login is marked
            // last selected.
            savedAuths.firstOrNull { it.isLastSelected } ?: savedAuths.first()
        } else {
            // sortedByDescending puts isLastSelected true first, so that login is validated before
            // the others; no valid login opens the login screen.
            val winner = findValidSavedAuth(savedAuths.sortedByDescending { it.isLastSelected }, this)?.first
                ?: return openAndFinish(LoginActivity::class.java)
            // A different winner is stored as last selected, so the next start tries it first.
            if (!winner.isLastSelected) withContext(Dispatchers.IO) { databaseHelper.setLastSelectedAuth(winner.id) }
            winner
        }

        if (!manualSync) {
            // runCatching turns a failed panel request into null and the start goes on; an empty
            // portal list saves nothing.
            runCatching { fetchPanelResponse(this) }.getOrNull()?.portals?.takeIf { it.isNotEmpty() }?.let { portals ->
                withContext(Dispatchers.IO) { savePortals(this@MainActivity, portals) }
            }
            panelService.refreshHomeLogoIfNeeded()?.let { showHomeLogo(this, it) }
            panelService.refreshHomeBackgroundIfNeeded()?.let { showHomeBackground(this, it) }
        }

        val sync = authService.synchronizeContentOnLogin(
            auth.serverUrl,
            auth.username,
            auth.password,
            forceFullSync = intent.getBooleanExtra(EXTRA_FORCE_FULL_REFRESH, false)
        )
        if (manualSync) {
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_SYNC_SUCCESS, sync.canNavigateToHome).putExtra(EXTRA_SYNC_MESSAGE, sync.reason)
            )
            finish()
        } else {
            openAndFinish(if (sync.canNavigateToHome) HomeActivity::class.java else LoginActivity::class.java)
        }
    }

    private fun openAndFinish(target: Class<*>) {
        startActivity(Intent(this, target))
        finish()
    }

    companion object {
        const val EXTRA_FORCE_FULL_REFRESH = "extra_force_full_refresh"
        const val EXTRA_SKIP_AUTH_VALIDATION = "extra_skip_auth_validation"
        const val EXTRA_MANUAL_FULL_SYNC = "extra_manual_full_sync"
        const val EXTRA_SYNC_SUCCESS = "extra_sync_success"
        const val EXTRA_SYNC_MESSAGE = "extra_sync_message"
    }
}
