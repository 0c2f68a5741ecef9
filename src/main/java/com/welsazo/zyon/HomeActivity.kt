/*
 * Drives the home screen. It picks one of several layouts from a panel-provided theme number,
 * wires its menu tiles to other screens, and shows the current account's user name and expiry.
 * Session data comes first from the in-memory SessionStore and then from the database on a
 * coroutine, and it is reloaded on each resume and after a successful sync. A manual refresh
 * starts MainActivity for a result, and the result callback restores the button and progress bar.
 * The ad WebView is configured only for layouts that allow it, and the logo and background are
 * drawn from cached files, then replaced when the panel service returns newer ones.
 */
package com.welsazo.zyon

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.navigation.HorizonRegistry
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.security.NativeFilters
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.services.SessionStore
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.DeviceIdProvider
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.IntegrationGuard
import com.welsazo.zyon.utils.launchGuarded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity
import webview.FallbackWebViewClient
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

@Suppress("DEPRECATION", "UNUSED_PARAMETER", "UNUSED_VARIABLE")
class HomeActivity : AppCompatActivity() {

    private lateinit var txtUser: TextView
    private lateinit var txtExpiration: TextView
    private lateinit var txtMacAddress: TextView
    private lateinit var txtVersion: TextView
    private lateinit var progressBar: ProgressBar

    private lateinit var liveLayout: ConstraintLayout
    private lateinit var sportsLayout: ConstraintLayout
    private lateinit var movieLayout: ConstraintLayout
    private lateinit var seriesLayout: ConstraintLayout
    private lateinit var novelasLayout: ConstraintLayout
    private lateinit var kidsLayout: ConstraintLayout
    private lateinit var updateLayout: ConstraintLayout
    private lateinit var exitLayout: ConstraintLayout
    private lateinit var agendaLayout: ConstraintLayout
    private lateinit var changeLayout: ConstraintLayout
    private lateinit var settingsLayout: ConstraintLayout
    private lateinit var searchLayout: ConstraintLayout

    private var webView: WebView? = null
    private lateinit var logoImageView: ImageView

    /**
     * Shared failure callback for every guarded launch. It ignores the throwable and posts one
     * generic toast through runOnUiThread, so it works whichever thread launchGuarded reports
     * from.
     */
    private val errorHandler: (Throwable) -> Unit = { throwable -> handleInitError(throwable) }

    /**
     * Theme number read in onCreate. It selects the layout resource and, through supportsWebView,
     * whether the ad WebView is used, so it must be set before setContentView and bindViews.
     */
    private var layoutType: Int = 0  // Tipo de layout atual
    private lateinit var databaseHelper: DatabaseHelper
    private lateinit var panelService: PanelService

    /**
     * Registered as a field initializer so the registration happens before the activity starts, as
     * the Activity Result API requires. Every sync result lands in onSyncResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onSyncResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        
        // Buscar tipo de layout do painel
        layoutType = PanelService.getHomeTheme(this)
        
        // Theme values 1 to 7 pick their own layout, and anything else, including 0 and 8, falls
        // back to activity_home. For example, theme 8 gets activity_home but no WebView, because
        // supportsWebView excludes it.
        val layoutId = when (layoutType) {
            1 -> R.layout.activity_home_type1
            2 -> R.layout.activity_home_type2
            3 -> R.layout.activity_home_type3
            4 -> R.layout.activity_home_type4
            5 -> R.layout.activity_home_type5
            6 -> R.layout.activity_home_type6
            7 -> R.layout.activity_home_type7
            else -> R.layout.activity_home // Default
        }
        setContentView(layoutId)

        // Applied right after setContentView so the new view hierarchy gets the cached background.
        // The coroutine in bindViews may later replace it with a refreshed file.
        BackgroundManager.setActivityBackground(this)

        // databaseHelper and panelService must be assigned before bindViews, because the refresh
        // coroutines launched there use panelService.
        databaseHelper = DatabaseHelper.getInstance(this)
        panelService = PanelService(this, databaseHelper)

        // Views are bound before listeners and before the show and load calls that write into the
        // text views.
        bindViews()
        bindClickListeners()

        showMacAddress()
        showVersion()
        // onResume runs right after onCreate, so on first start the session is loaded twice, and
        // the second pass overwrites the same values.
        loadSessionData()
    }

    override fun onResume() {
        super.onResume()
        // The WebView is resumed after super and paused before super, which keeps its timers and
        // scripts active only while the activity is.
        webView?.onResume()
        loadSessionData()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending coroutines with a reason tag. cancelScope swallows any failure so
        // releaseDatabase still runs.
        cancelScope("destroy")
        releaseDatabase()
    }

    @Suppress("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so Back never finishes the activity directly; only the dialog's
        // confirm button does.
        showExitDialog()
    }

    private fun bindViews() {
        txtUser = findViewById(R.id.txtUser)
        txtExpiration = findViewById(R.id.txtExpiration)
        txtMacAddress = findViewById(R.id.txtMacAddress)
        txtVersion = findViewById(R.id.txtVersion)
        progressBar = findViewById(R.id.progressBar)

        liveLayout = findViewById(R.id.liveLayout)
        sportsLayout = findViewById(R.id.sportsLayout)
        movieLayout = findViewById(R.id.movieLayout)
        seriesLayout = findViewById(R.id.seriesLayout)
        novelasLayout = findViewById(R.id.novelasLayout)
        kidsLayout = findViewById(R.id.kidsLayout)
        updateLayout = findViewById(R.id.updateLayout)
        exitLayout = findViewById(R.id.exitLayout)
        agendaLayout = findViewById(R.id.agendaLayout)
        changeLayout = findViewById(R.id.changeLayout)
        settingsLayout = findViewById(R.id.settingsLayout)
        searchLayout = findViewById(R.id.searchLayout)

        // For layouts without a WebView, any adsWebView in the layout is hidden and the reference
        // stays null, which turns every later webView?. call into a no-op.
        webView = if (supportsWebView()) {
            findViewById<WebView>(R.id.adsWebView)
        } else {
            findViewById<View>(R.id.adsWebView)?.visibility = View.GONE
            null
        }

        logoImageView = findViewById(R.id.logoImageView)

        webView?.let { setupWebView() }
        // Draws the cached logo at once. The coroutine below fetches a replacement on IO and
        // switches to Main before touching the ImageView.
        setLogo()
        launchWithErrorHandler {
            panelService.refreshHomeLogoIfNeeded()?.let { newLogo ->
                withContext(Dispatchers.Main) {
                    setLogo(newLogo)
                }
            }
        }

        launchWithErrorHandler {
            // Same pattern for the background: a non-null file from the panel service is applied
            // on the main thread.
            panelService.refreshHomeBackgroundIfNeeded()?.let { file ->
                withContext(Dispatchers.Main) {
                    BackgroundManager.setActivityBackground(this@HomeActivity, file)
                }
            }
        }
    }

    private fun bindClickListeners() {
        // The live and sports tiles share LiveActivity; the sports tile only adds a filter flag
        // when filter tokens exist.
        liveLayout.setOnClickListener { openLiveScreen(isSportsFilter = false) }
        sportsLayout.setOnClickListener { openLiveScreen(isSportsFilter = true) }
        movieLayout.setOnClickListener { startActivity(Intent(this, VodActivity::class.java)) }
        seriesLayout.setOnClickListener { startActivity(Intent(this, SeriesActivity::class.java)) }
        // The novelas tile opens SeriesActivity like the series tile, but through
        // openSeriesScreen, which may add the novelas filter flag.
        novelasLayout.setOnClickListener { openSeriesScreen() }
        kidsLayout.setOnClickListener { openKidsScreen() }
        updateLayout.setOnClickListener { triggerManualRefresh() }
        exitLayout.setOnClickListener { showExitDialog() }
        agendaLayout.setOnClickListener { openSportScreen() }
        changeLayout.setOnClickListener { startActivity(Intent(this, PlaylistActivity::class.java)) }
        settingsLayout.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        searchLayout.setOnClickListener { startActivity(Intent(this, GlobalSearchActivity::class.java)) }
    }

    @Suppress("DEPRECATION")
    private fun setupWebView() {
        // Snapshot of the nullable field so the guarded block works on a fixed non-null reference.
        val currentWebView = webView ?: return

        // The block returns the WebView as its value, so the null check below reads a null result
        // from runGuarded as failure.
        val configured = IntegrationGuard.runGuarded("HomeActivity") {
            currentWebView.setBackgroundColor(Color.TRANSPARENT)

            currentWebView.settings.apply {
                // JavaScript must be on because onPageFinished injects a script. Zoom and
                // scrollbars are turned off so the ad area acts as a fixed panel.
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_DEFAULT
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
            }

            currentWebView.isHorizontalScrollBarEnabled = false
            currentWebView.isVerticalScrollBarEnabled = false

            // This client is created but never attached to the WebView
            FallbackWebViewClient(
                this@HomeActivity,
                HorizonRegistry.getAllAdsEndpoint(this@HomeActivity),
                { },
                { onAdsFailed(it) }
            )

            val allAdsEndpoint = HorizonRegistry.getAllAdsEndpoint(this@HomeActivity)
            currentWebView.webViewClient = object : FallbackWebViewClient(
                this@HomeActivity,
                allAdsEndpoint
            ) {
                // After each page load, adds a viewport meta tag and clears body margin, padding
                // and overflow so the page fits the WebView width with no zoom or scrolling.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    view?.evaluateJavascript(
                        """
                        (function() {
                            var meta = document.createElement('meta');
                            meta.name = 'viewport';
                            meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no';
                            document.getElementsByTagName('head')[0].appendChild(meta);
                            document.body.style.margin = '0';
                            document.body.style.padding = '0';
                            document.body.style.overflow = 'hidden';
                        })();
                        """.trimIndent(),
                        null
                    )
                }
            }

            (currentWebView.webViewClient as FallbackWebViewClient).bindTo(currentWebView)
            currentWebView
        }
        // Setup failed: drop the WebView reference
        if (configured == null) {
            webView = null
        }
    }

    private fun loadSessionData() {
        // Shows the cached session immediately so the header is filled while the database read
        // runs.
        SessionStore.current()?.let { showSavedAuth(it) }

        launchSafely {
            val savedAuth = withContext(Dispatchers.IO) { databaseHelper.getLastSelectedAuth() }
            // A database row wins and refreshes the cache. The placeholders appear only when both
            // the database and the cache are empty, so an existing cached session is not
            // overwritten with dashes.
            if (savedAuth != null) {
                SessionStore.save(savedAuth)
                showSavedAuth(savedAuth)
            } else if (SessionStore.current() == null) {
                showEmptySession()
            }
        }
    }

    private fun showSavedAuth(auth: SavedAuth) {
        txtUser.text = auth.username
        // expDate goes through formatExpiration, which turns Unix seconds into a date and passes
        // other text through.
        txtExpiration.text = formatExpiration(auth.expDate)
    }

    private fun showEmptySession() {
        txtUser.text = "--"
        txtExpiration.text = "--/--/----"
    }

    private fun supportsWebView(): Boolean {
        // Layout types 3 and 8 have no ad WebView; every other value has one.
        return layoutType != LAYOUT_TYPE_WITHOUT_WEBVIEW && layoutType != OTHER_LAYOUT_TYPE_WITHOUT_WEBVIEW
    }

    private fun openKidsScreen() {
        startActivity(Intent(this, KidsActivity::class.java))
    }

    private fun openSportScreen() {
        startActivity(Intent(this, SportActivity::class.java))
    }

    private fun openLiveScreen(isSportsFilter: Boolean) {
        val intent = Intent(this, LiveActivity::class.java)
        if (isSportsFilter) {
            // Only the presence of tokens is checked, and the intent carries a boolean flag, not
            // the tokens. With an empty result the user gets a toast and the unfiltered channel
            // list.
            val filters = NativeFilters.filterTokens(PanelService.getSportsFilterList(this))
            if (filters.isEmpty()) {
                Toast.makeText(
                    this,
                    "Filtro de esportes indisponível. Exibindo todos os canais.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                intent.putExtra("extra_filter_sports", true)
            }
        }
        startActivity(intent)
    }

    private fun openSeriesScreen() {
        val intent = Intent(this, SeriesActivity::class.java)
        // Same rule as the sports filter: no tokens means a toast and all series; otherwise the
        // novelas flag is set.
        val filters = NativeFilters.filterTokens(PanelService.getNovelasFilterList(this))
        if (filters.isEmpty()) {
            Toast.makeText(
                this,
                "Filtro de novelas indisponível. Exibindo todas as séries.",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            intent.putExtra("extra_filter_novelas", true)
        }
        startActivity(intent)
    }

    /**
     * The default argument reads the cached logo file on each call. The isInitialized guard skips
     * loading if the ImageView is not bound yet.
     */
    private fun setLogo(file: File? = PanelService.getHomeLogoFile(this)) {
        if (!::logoImageView.isInitialized) return
        ImageLoader.loadPosterInto(
            view = logoImageView,
            context = this,
            file = file,
        )
    }

    private fun triggerManualRefresh() {
        // Returns early if onCreate has not yet assigned the database helper.
        if (!::databaseHelper.isInitialized) return
        // The button stays disabled and the progress bar visible until the no-account branch below
        // or onSyncResult restores them, so only one sync can be started at a time from here.
        updateLayout.isEnabled = false
        progressBar.visibility = View.VISIBLE
        launchSafely {
            val auth = withContext(Dispatchers.IO) { databaseHelper.getLastSelectedAuth() }
            if (auth == null) {
                progressBar.visibility = View.GONE
                updateLayout.isEnabled = true
                Toast.makeText(
                    this@HomeActivity,
                    "Nenhuma conta ativa para atualizar",
                    Toast.LENGTH_SHORT
                ).show()
                return@launchSafely
            }
            val intent = Intent(this@HomeActivity, MainActivity::class.java).apply {
                // Both extras ask MainActivity for a forced full sync, and the outcome comes back
                // through resultLauncher.
                putExtra("extra_manual_full_sync", true)
                putExtra("extra_force_full_refresh", true)
            }
            resultLauncher.launch(intent)
        }
    }

    private fun onSyncResult(result: ActivityResult) {
        progressBar.visibility = View.GONE
        updateLayout.isEnabled = true
        // Success needs RESULT_OK and an explicit true extra. Example: RESULT_OK with no data
        // gives success false and the message "Falha ao atualizar". A message extra, when present,
        // replaces either default text.
        val success = result.resultCode == RESULT_OK &&
            result.data?.getBooleanExtra("extra_sync_success", false) == true
        val message = result.data?.getStringExtra("extra_sync_message")
            ?: if (success) "Atualizado com sucesso" else "Falha ao atualizar"
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        if (success) {
            // Reloads only after success so the header shows any new user name or expiry from the
            // sync.
            loadSessionData()
        }
    }

    /**
     * For background work. It passes Dispatchers.IO, so callers must switch to Main before
     * touching views.
     */
    private fun launchWithErrorHandler(block: suspend CoroutineScope.() -> Unit): Job =
        launchGuarded(
            tag = "HomeActivity",
            dispatcher = Dispatchers.IO,
            onError = errorHandler,
            block = block
        )

    /**
     * No dispatcher is passed, so launchGuarded's default applies. The blocks using it read the
     * database through withContext(Dispatchers.IO) and write views directly.
     */
    private fun launchSafely(block: suspend CoroutineScope.() -> Unit): Job =
        launchGuarded(
            tag = "HomeActivity",
            onError = errorHandler,
            block = block
        )

    private fun showInitError(activity: HomeActivity) {
        Toast.makeText(
            activity,
            "Não foi possível concluir a ação. Tente novamente.",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showExitDialog() {
        // Skips the dialog while the activity is already finishing, so no window is built for an
        // activity that is closing.
        if (isFinishing) return

        val dialogView = layoutInflater.inflate(R.layout.dialog_confirm, null)
        dialogView.findViewById<TextView>(R.id.txtDialogMessage)?.text =
            "Deseja realmente sair do aplicativo?"

        // The dialog is created before the button listeners are set because both listeners capture
        // it to dismiss it.
        val dialog = AlertDialog.Builder(this, R.style.DialogTheme)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        dialogView.findViewById<Button>(R.id.btnCancel)?.setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<Button>(R.id.btnConfirm)?.setOnClickListener {
            dialog.dismiss()
            // The only path here that ends the activity. It dismisses first so the dialog does not
            // outlive the activity.
            finish()
        }

        dialog.show()
    }

    private fun handleInitError(throwable: Throwable) {
        runOnUiThread { showInitError(this@HomeActivity) }
    }

    private fun onAdsFailed(message: String) {
        // Posts a fixed toast on the UI thread, and the message text is not shown.
        runOnUiThread {
            showAdsError(this@HomeActivity)
        }
    }

    private fun showAdsError(activity: HomeActivity) {
        Toast.makeText(
            activity,
            "Não foi possível carregar os anúncios.",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun cancelScope(reason: String) {
        try {
            // Cancels the Job in lifecycleScope's context. Every exception is swallowed so
            // teardown continues.
            lifecycleScope.coroutineContext.cancel(CancellationException("HomeActivity-$reason"))
        } catch (e: Exception) {
        }
    }

    private fun releaseDatabase() {
        try {
            // Guards the case where onCreate stopped before the helper was assigned. Both
            // closeDatabase and close are called, and failures are ignored.
            if (::databaseHelper.isInitialized) {
                databaseHelper.closeDatabase()
                databaseHelper.close()
            }
        } catch (e: Exception) {
        }
    }

    private fun showMacAddress() {
        val mac = DeviceIdProvider.getSecondaryId(this)
        // A blank id shows the dash placeholder instead of an empty label.
        txtMacAddress.text = if (mac.isBlank()) "--:--:--:--:--:--" else mac
    }

    private fun showVersion() {
        try {
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, 0)
            // The label gets the version text but ends up hidden in both the normal and the
            // failure branch.
            txtVersion.text = "v${packageInfo.versionName}"
            txtVersion.visibility = View.GONE
        } catch (ex: Exception) {
            txtVersion.visibility = View.GONE
        }
    }

    /**
     * Null or blank input gives the dash placeholder, and non-numeric or non-positive text is
     * returned as is. Example: "1700000000" is read as seconds, becomes 1700000000000 ms and is
     * formatted as dd/MM/yyyy in the default locale, while "abc" and "0" come back unchanged.
     */
    private fun formatExpiration(raw: String?): String {
        if (raw.isNullOrBlank()) return "--/--/----"
        val timestamp = raw.toLongOrNull() ?: return raw
        if (timestamp <= 0) return raw
        val millis = timestamp * 1000
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return sdf.format(Date(millis))
    }


    companion object {
        /**
         * Theme numbers whose screens have no ad WebView. Type 8 also has no layout of its own and
         * uses activity_home.
         */
        private const val LAYOUT_TYPE_WITHOUT_WEBVIEW = 3
        private const val OTHER_LAYOUT_TYPE_WITHOUT_WEBVIEW = 8

        /** A flag handler that ignores its value (HomeBooleanMapper). */
        @JvmStatic
        fun discardFlag(flag: Boolean?): Any = Unit
    }
}
