/*
 * Shows the saved server logins as a four-column grid of playlists and lets the user make one of
 * them the active list. The screen also offers reload, payment and support actions, plus footer
 * text, contact text and a QR image supplied by the panel. onCreate runs a fixed chain: guard
 * check, immersive window, background and poster, then database, views, listeners and adapter, and
 * finally the asynchronous load, so every lateinit field exists before loadPlaylists uses it.
 * Choosing a playlist saves it to the database and to shared preferences, then relaunches the
 * app's launch activity. Coroutines start through launchGuarded with one shared error handler and
 * are cancelled in onDestroy before the database is released.
 */
package com.welsazo.zyon

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.adapters.PortalAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Playlist
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.services.PanelAssetCache
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.DeviceIdProvider
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.launchGuarded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity
import java.net.URL
import java.util.concurrent.CancellationException

class PlaylistActivity : AppCompatActivity() {

    /**
     * This is the same list instance the adapter reads, so changes made here appear only after the
     * adapter is notified.
     */
    private val playlists = mutableListOf<Playlist>()
    private lateinit var recyclerPlaylist: RecyclerView
    private lateinit var btnReload: AppCompatButton
    private lateinit var btnPagar: AppCompatButton
    private lateinit var btnSuporte: AppCompatButton
    private lateinit var txtVersion: TextView
    private lateinit var txtMacAddress: TextView
    private lateinit var txtInfo: TextView
    private lateinit var footerNoteText: TextView
    private lateinit var txtZap: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var qrImageView: ImageView
    private lateinit var databaseHelper: DatabaseHelper
    private lateinit var portalAdapter: PortalAdapter

    /**
     * Both launch helpers share this callback; it ignores the throwable and shows one generic
     * toast.
     */
    private val errorHandler: (Throwable) -> Unit = { reportError(it) }

    // Inicia corrotinas com tratamento de erro comum.
    private fun launchOnIo(block: suspend CoroutineScope.() -> Unit): Job =
        launchGuarded(TAG, Dispatchers.IO, errorHandler, block)

    /**
     * No dispatcher is passed, so launchGuarded's default applies; callers move database work to
     * IO themselves with withContext.
     */
    private fun launchWithDefaults(block: suspend CoroutineScope.() -> Unit): Job =
        launchGuarded(TAG, onError = errorHandler, block = block)

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any layout is set, so it happens ahead of all the view work below.
        SignalTelemetryGuard.verify(this)
        enableImmersiveMode()
        setContentView(R.layout.n)

        BackgroundManager.setActivityBackground(this)
        val backgroundImage = findViewById<ImageView>(R.id.G0)
        BackgroundManager.setImageViewBackground(backgroundImage, this)
        BackgroundManager.setViewBackground(backgroundImage, this)
        // The poster goes into k1 when the inflated layout has that view, and into F0 otherwise.
        ImageLoader.loadPosterInto(findViewById<ImageView>(R.id.k1) ?: findViewById<ImageView>(R.id.F0), this)

        // Order matters: the helper must exist before loadPlaylists reads it, and bindViews must
        // fill the lateinit views before the listeners and the adapter use them.
        initDatabase()
        bindViews()
        setupListeners()
        setupRecyclerView()
        loadPlaylists()
    }

    private fun initDatabase() {
        databaseHelper = DatabaseHelper.getInstance(this)
    }

    private fun bindViews() {
        recyclerPlaylist = findViewById(R.id.s2)
        btnReload = findViewById(R.id.F)
        btnPagar = findViewById(R.id.B)
        btnSuporte = findViewById(R.id.N)
        txtVersion = findViewById(R.id.l4)
        txtMacAddress = findViewById(R.id.q3)
        txtInfo = findViewById(R.id.K1)
        footerNoteText = findViewById(R.id.J1)
        txtZap = findViewById(R.id.y4)
        progressBar = findViewById(R.id.P1)
        qrImageView = findViewById(R.id.L1)
        txtVersion.text = "v${appVersionName()}"

        bindFooterNote()
        bindZapText()

        // Shows the secondary id from DeviceIdProvider.
        txtMacAddress.text = DeviceIdProvider.getSecondaryId(this)
        loadQrCodeImage()
    }

    private fun setupListeners() {
        btnReload.setOnClickListener {
            restartApp()
        }

        btnPagar.setOnClickListener {
            openLink(PanelService.getPaymentLink(this), "Link de pagamento indisponível")
        }

        btnSuporte.setOnClickListener {
            openLink(PanelService.getSupportLink(this), "Link de suporte indisponível")
        }
    }

    private fun setupRecyclerView() {
        recyclerPlaylist.layoutManager = GridLayoutManager(this, 4)
        // The login-button flag takes priority over a playlist, and a null playlist without the
        // flag does nothing.
        portalAdapter = PortalAdapter(playlists) { playlist, isLoginButton ->
            when {
                isLoginButton -> openLogin()
                playlist != null -> selectPlaylist(playlist)
            }
        }
        recyclerPlaylist.adapter = portalAdapter
    }

    private fun loadPlaylists() {
        launchWithDefaults {
            try {
                setProgressVisible(true)
                // Database reads and name building run on IO and return a pair holding the mapped
                // list and the last selected auth id, which is null when nothing was selected.
                val playlistData = withContext(Dispatchers.IO) {
                    val savedAuths = databaseHelper.getSavedAuths()
                    val lastSelectedAuth = databaseHelper.getLastSelectedAuth()

                    val playlists = savedAuths.map { auth ->
                        val name = when {
                            auth.portalId.isNullOrEmpty().not() -> {
                                // The !! relies on the non-empty check on the line above.
                                val portal = databaseHelper.getPortalByPanelId(auth.portalId!!)
                                portal?.name?.takeIf { it.isNotEmpty() } ?: extractHost(auth.serverUrl)
                            }
                            else -> extractHost(auth.serverUrl)
                        }

                        // Both serverUrl and url receive the auth's server URL.
                        Playlist(
                            id = auth.id,
                            name = name,
                            serverUrl = auth.serverUrl,
                            username = auth.username,
                            password = auth.password,
                            url = auth.serverUrl
                        )
                    }

                    playlists to lastSelectedAuth?.id
                }

                // Inside the IO block, the local val playlists shadows this field; here the field
                // itself is cleared and refilled in place.
                playlists.clear()
                playlists.addAll(playlistData.first)

                portalAdapter.setSelectedPlaylistId(playlistData.second)
                portalAdapter.notifyDataSetChanged()

                setProgressVisible(false)

                // The empty-list hint appears only after the spinner is hidden.
                if (playlists.isEmpty()) {
                    showToast("Nenhuma lista encontrada. Clique em 'Adicionar' para criar uma nova.")
                }
            } catch (e: Exception) {
                // Any failure while reading or mapping is handled here, so errorHandler only sees
                // errors that escape this block.
                setProgressVisible(false)
                showToast("Erro ao carregar listas: ${e.message}")
            }
        }
    }

    private fun selectPlaylist(playlist: Playlist) {
        launchWithDefaults {
            try {
                // The database write completes first, so if it fails, the preferences update and
                // the relaunch are skipped.
                withContext(Dispatchers.IO) { databaseHelper.setLastSelectedAuth(playlist.id) }

                // This stores the id, the name and a millisecond timestamp; apply writes
                // asynchronously.
                getSharedPreferences("app_settings", MODE_PRIVATE).edit()
                    .putLong("last_used_playlist_id", playlist.id)
                    .putString("last_used_playlist_name", playlist.name)
                    .putLong("last_used_time", System.currentTimeMillis())
                    .apply()

                showToast("Lista '${playlist.name}' selecionada!")
                restartMainActivity()
            } catch (e: Exception) {
                showToast("Erro ao selecionar lista: ${e.message}")
            }
        }
    }

    private fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun restartMainActivity() {
        try {
            // If the package has no launch intent, nothing happens and this activity stays open.
            // On any exception, only this activity is finished.
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                // CLEAR_TOP with NEW_TASK starts the launch activity, and finishAffinity then
                // closes this task's activities.
                finishAffinity()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Reload relaunches the app rather than refreshing the list in place.
     */
    private fun restartApp() {
        try {
            showToast("Reiniciando aplicativo...")
            restartMainActivity()
        } catch (e: Exception) {
            showToast("Erro ao reiniciar: ${e.message}")
        }
    }

    private fun bindFooterNote() {
        // A null or blank note falls back to the fixed default text; the return inside let skips
        // that fallback.
        PanelService.getFooterNote(this)?.takeIf { it.isNotBlank() }?.let {
            footerNoteText.text = it
            return
        }
        footerNoteText.text = FOOTER_DEFAULT_TEXT
    }

    private fun bindZapText() {
        // The contact text is shown only when it is non-blank; otherwise the view is hidden.
        PanelService.getZapContact(this)?.takeIf { it.isNotBlank() }?.let {
            txtZap.text = it
            txtZap.visibility = View.VISIBLE
            return
        }
        txtZap.visibility = View.GONE
    }

    private fun loadQrCodeImage() {
        // Usa o QR em cache, se houver; senão busca um novo.
        val cachedBitmap = PanelAssetCache.getPlaylistQr()
        if (cachedBitmap != null) {
            qrImageView.setImageBitmap(cachedBitmap)
            qrImageView.visibility = View.VISIBLE
            return
        }

        // The view is cleared and hidden before the fetch. If the fetch returns null, it stays
        // hidden and a toast is shown.
        qrImageView.setImageDrawable(null)
        qrImageView.visibility = View.GONE

        launchWithDefaults {
            val bitmap = PanelAssetCache.refreshPlaylistQr(this@PlaylistActivity)
            if (bitmap != null) {
                qrImageView.setImageBitmap(bitmap)
                qrImageView.visibility = View.VISIBLE
            } else {
                showToast("QR code indisponível no momento.")
            }
        }
    }

    private fun openLink(rawUrl: String?, fallbackMessage: String) {
        val url = rawUrl?.trim().orEmpty()
        if (url.isEmpty()) {
            showToast(fallbackMessage)
            return
        }
        val validUrl = if (url.startsWith("http://", true) || url.startsWith("https://", true)) {
            url
        } else {
            "https://$url"
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(validUrl)).apply {
                // NEW_TASK lets the link open in the handling app's own task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // ActivityNotFoundException is caught first because the general Exception below would
            // otherwise catch it.
            showToast("Nenhum navegador encontrado para abrir o link")
        } catch (e: Exception) {
            showToast("Erro ao abrir link: ${e.message}")
        }
    }

    private fun extractHost(url: String): String = try {
        val hostPart = URL(url).host
        hostPart ?: url
    } catch (e: Exception) {
        url
    }

    private fun enableImmersiveMode() {
        // Immersive sticky hides the status and navigation bars; a swipe shows them only
        // temporarily.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN
        // The screen stays on while this activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun setProgressVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun reportError(throwable: Throwable) {
        // Errors from IO launches may arrive off the main thread, and a Toast must be shown on the
        // UI thread.
        runOnUiThread { showErrorToastOnUi() }
    }

    private fun showErrorToastOnUi() {
        showToast("Não foi possível concluir a ação. Tente novamente.")
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Falls back to "1.0" when versionName is null or the package lookup throws.
     */
    private fun appVersionName(): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0"
    } catch (_: Exception) {
        "1.0"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Coroutines are cancelled before the database helper is closed.
        cancelScope("destroy")
        releaseDatabase()
    }

    private fun cancelScope(reason: String) {
        try {
            // The reason is tagged into the exception message, for example
            // PlaylistActivity-destroy.
            lifecycleScope.coroutineContext.cancel(CancellationException("PlaylistActivity-$reason"))
        } catch (_: Exception) {
        }
    }

    private fun releaseDatabase() {
        try {
            // The check covers onDestroy running before initDatabase set the helper; any failure
            // while closing is ignored.
            if (::databaseHelper.isInitialized) {
                databaseHelper.closeDatabase()
                databaseHelper.close()
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        private const val TAG = "PlaylistActivity"
        /**
         * Shown when the panel gives no footer note.
         */
        private const val FOOTER_DEFAULT_TEXT = "O Matrix Zyon leva ate voce Entretenimento com Qualidade"
    }
}
