/*
 * Runs the login screen. On creation it runs the startup and security checks, sets up the window
 * and views, and opens local data. When no portals or login message are stored, it also queries
 * the panel in the background. A tap on the login button validates the fields and authenticates,
 * then registers the device with the panel under a portal id. It saves the session to the database
 * and SessionStore and restarts MainActivity in a fresh task. Views, services and the portal list
 * are shared state filled in onCreate in a fixed order, and background work runs through
 * launchLoginTask, whose uncaught errors become a generic toast.
 */
package com.welsazo.zyon

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Portal
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.services.AuthService
import com.welsazo.zyon.services.SessionStore
import com.welsazo.zyon.services.PanelAssetCache
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.DeviceIdentifierChecker
import com.welsazo.zyon.utils.DeviceIdProvider
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.launchGuarded
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import androidx.appcompat.app.AppCompatActivity
import md.StartupInitializer

class LoginActivity : AppCompatActivity() {

    private lateinit var usernameEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var loginButton: Button
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var macTextView: TextView
    private lateinit var loginInfoTextView: TextView
    private lateinit var qrImageView: ImageView

    private lateinit var authService: AuthService
    private lateinit var databaseHelper: DatabaseHelper
    private lateinit var panelService: PanelService

    /**
     * Every coroutine started through launchLoginTask reports uncaught failures here, so any such
     * error shows the same connection toast whatever its type.
     */
    private val errorHandler: (Throwable) -> Unit = { onConnectionError(it) }

    /**
     * Starts as the portals stored in the database, may be replaced by the panel's MAC response,
     * and is read for the fallback portal id and the portal listing.
     */
    private var portals: List<Portal> = emptyList()
    /**
     * Set once closeDatabase has run, even if closing threw, so a restart followed by onDestroy
     * closes the helper only once.
     */
    @Volatile
    private var databaseClosed = false

    /**
     * Each early return ends setup. A failed check leaves the content view unset, so only the
     * error dialog appears, and a failed data load has already called finish. bindViews must run
     * before initLocalData, because checkMacCredentials writes to macTextView and the loading
     * views.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!performSecurityChecks()) return

        enableImmersiveMode()
        setContentView(R.layout.activity_login)

        BackgroundManager.setActivityBackground(this)

        bindViews()
        if (!initLocalData()) return

        setupListeners()
    }

    /**
     * Coroutines are cancelled before the database is closed. The close is skipped if
     * restartMainActivity already did it, or if onCreate returned before databaseHelper was
     * assigned.
     */
    public override fun onDestroy() {
        super.onDestroy()
        cancelScope("destroy")
        closeDatabase("onDestroy")
    }

    /**
     * Any exception from either check counts as failure. The dialog it shows finishes the activity
     * when OK is pressed.
     */
    private fun performSecurityChecks(): Boolean {
        return runCatching {
            StartupInitializer.ensureInitialized(this)
            SignalTelemetryGuard.verify(this)
        }.onFailure {
            showErrorDialog("Erro interno ao iniciar o aplicativo.")
        }.isSuccess
    }

    /**
     * Services share the one DatabaseHelper instance. The panel MAC check runs only when no
     * portals are stored or the saved login message is null or blank. Any exception, including one
     * from starting that check, shows a toast, finishes the activity and returns false.
     */
    private fun initLocalData(): Boolean {
        runCatching {
            databaseHelper = DatabaseHelper.getInstance(this)
            authService = AuthService(this, databaseHelper)
            panelService = PanelService(this, databaseHelper)
            portals = databaseHelper.loadPortals()
            val savedMessage = PanelService.getLoginMessage(this)
            if (portals.isEmpty() || savedMessage.isNullOrBlank()) {
                checkMacCredentials()
            }
        }.onFailure {
            showErrorToast("Não foi possível acessar os dados locais. Reinicie o aplicativo e verifique o armazenamento.")
            finish()
            return false
        }
        return true
    }

    /**
     * The device label and login message are set here, and the MAC check may later overwrite them.
     * The login message is set before the QR load, so a QR failure note lands after it.
     */
    private fun bindViews() {
        usernameEditText = findViewById(R.id.usernameEditText)
        passwordEditText = findViewById(R.id.passwordEditText)
        loginButton = findViewById(R.id.loginButton)
        loadingProgressBar = findViewById(R.id.loadingProgressBar)
        macTextView = findViewById(R.id.macTextView)
        loginInfoTextView = findViewById(R.id.loginInfoTextView)
        qrImageView = findViewById(R.id.qrImageView)
        
        val deviceId = DeviceIdProvider.getPrimaryId(this)
        macTextView.text = "DEVICE: $deviceId"
        macTextView.visibility = View.VISIBLE
        refreshLoginInfo()
        loadQrCodeImage()

        val heroImage = findViewById<ImageView>(R.id.heroImage)
        ImageLoader.loadPosterInto(heroImage, this)
    }

    /**
     * Wraps every background task of this screen with the same log tag and the shared
     * errorHandler.
     */
    private fun launchLoginTask(block: suspend CoroutineScope.() -> Unit): Job = launchGuarded(
        tag = "LoginActivity",
        onError = errorHandler,
        block = block
    )

    /**
     * A cached QR bitmap is shown at once with no coroutine. Otherwise the view stays hidden until
     * the refresh returns a bitmap, and a null result adds a line to the info text instead.
     */
    private fun loadQrCodeImage() {
        val cached = PanelAssetCache.getLoginQr()
        if (cached != null) {
            qrImageView.setImageBitmap(cached)
            qrImageView.visibility = View.VISIBLE
            return
        }
        qrImageView.visibility = View.GONE
        launchLoginTask {
            val qrBitmap = PanelAssetCache.refreshLoginQr(this@LoginActivity)
            if (qrBitmap != null) {
                qrImageView.setImageBitmap(qrBitmap)
                qrImageView.visibility = View.VISIBLE
            } else {
                loginInfoTextView.append("\nQR code indisponível no momento.")
            }
        }
    }

    private fun setupListeners() {
        loginButton.setOnClickListener { performLogin() }
    }

    /**
     * Both fields are trimmed, so input of only spaces counts as empty and is rejected before any
     * network call.
     */
    private fun performLogin() {
        val username = usernameEditText.text.toString().trim()
        val password = passwordEditText.text.toString().trim()

        if (username.isEmpty()) {
            Toast.makeText(this, "Por favor, insira o usuário", Toast.LENGTH_SHORT).show()
            return
        }

        if (password.isEmpty()) {
            Toast.makeText(this, "Por favor, insira a senha", Toast.LENGTH_SHORT).show()
            return
        }

        setLoadingState(true)

        launchLoginTask {
            try {
                val result = authService.authenticate(username, password)

                runOnUiThread {
                    // The session is only built when both authResponse and serverUrl are present.
                    // This is why serverUrl below never actually falls back to "".
                    if (result.success && result.authResponse != null && result.serverUrl != null) {
                        registerUserInPanel(username, password, result)
                    } else {
                        setLoadingState(false)
                        Toast.makeText(this@LoginActivity, result.error ?: "Erro desconhecido na autenticação", Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    // Re-enables the login button so the user can try again after a thrown error.
                    setLoadingState(false, true)
                    Toast.makeText(this@LoginActivity, "Erro de conexão: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * portalId is the portal id from the authentication result if present, else the first loaded
     * portal's panelId, else "1". For example, with no result id and portals [A(panelId "7")], it
     * is "7".
     */
    private fun registerUserInPanel(username: String, password: String, result: AuthService.AuthResult) {
        launchLoginTask {
            // Portal da autenticação, senão o primeiro portal configurado
            val portalId = result.portalId ?: if (portals.isNotEmpty()) portals[0].panelId else "1"

            try {
                // The panel call is capped at 8000 ms. On timeout, withTimeout throws
                // TimeoutCancellationException, an Exception, so the catch below still saves the
                // session with the connection-error notice.
                val success = withTimeout(8000L) {
                    panelService.registerUserInPanel(DeviceIdProvider.getSecondaryId(this@LoginActivity), "${result.serverUrl}/player_api.php?username=$username&password=$password", portalId)
                }
                runOnUiThread {
                    saveSessionAndFinish(
                        username = username,
                        password = password,
                        result = result,
                        portalId = portalId,
                        notice = if (success == true) {
                            "Login realizado e dispositivo registrado!"
                        } else {
                            "Login realizado! (Erro ao registrar no painel)"
                        }
                    )
                }
            } catch (e: Exception) {
                runOnUiThread {
                    saveSessionAndFinish(
                        username = username,
                        password = password,
                        result = result,
                        portalId = portalId,
                        notice = "Login realizado! (Erro de conex?o com painel)"
                    )
                }
            }
        }
    }

    /**
     * Registration failure never blocks login: every path from registerUserInPanel reaches here.
     * Missing user info falls back to "Autenticado", "Active" and an empty expiry date, and the
     * session is marked as the last selected.
     */
    private fun saveSessionAndFinish(
        username: String,
        password: String,
        result: AuthService.AuthResult,
        portalId: String,
        notice: String
    ) {
        setLoadingState(false)

        val savedAuth = SavedAuth(
            username = username,
            password = password,
            serverUrl = result.serverUrl ?: "",
            message = result.authResponse?.userInfo?.message ?: "Autenticado",
            status = result.authResponse?.userInfo?.status ?: "Active",
            expDate = result.authResponse?.userInfo?.expDate ?: "",
            isLastSelected = true,
            portalId = portalId
        )

        // Written to the database and to SessionStore before restartMainActivity closes the database.
        databaseHelper.saveAuth(savedAuth)
        SessionStore.save(savedAuth)

        Toast.makeText(
            this@LoginActivity,
            notice,
            Toast.LENGTH_SHORT
        ).show()

        restartMainActivity()
    }

    /**
     * Cancels lifecycleScope and closes the database before leaving. NEW_TASK together with
     * CLEAR_TASK clears the existing task, so MainActivity starts as its new root and back cannot
     * return to login. The extras ask MainActivity for a full refresh and to skip auth validation.
     */
    private fun restartMainActivity() {
        cancelScope("restart")
        closeDatabase("restart")
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("extra_force_progress_visual", true)
            putExtra("extra_force_full_refresh", true)
            putExtra("extra_skip_auth_validation", true)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Called before setContentView, so the window is already fullscreen with hidden navigation and
     * the screen kept on when the layout first draws.
     */
    private fun enableImmersiveMode() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Marshalled to the UI thread and skipped when the activity is already finishing. The dialog
     * cannot be dismissed except through OK, which finishes the activity.
     */
    private fun showErrorDialog(message: String) {
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.error_dialog_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .show()
        }
    }

    /**
     * shouldDisable=false leaves the button's enabled state alone. For example, the background MAC
     * check calls setLoadingState(true, false), so the spinner shows while login stays tappable.
     */
    private fun setLoadingState(isLoading: Boolean, shouldDisable: Boolean = true) {
        if (isLoading) {
            loadingProgressBar.visibility = View.VISIBLE
            if (shouldDisable) {
                loginButton.isEnabled = false
            }
        } else {
            loadingProgressBar.visibility = View.GONE
            if (shouldDisable) {
                loginButton.isEnabled = true
            }
        }
    }

    /**
     * Hides the spinner but leaves the button's enabled state unchanged.
     */
    private fun showErrorToast(message: String) {
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            setLoadingState(false, shouldDisable = false)
        }
    }

    /**
     * The throwable is not inspected; every failure shows the same message.
     */
    private fun onConnectionError(throwable: Throwable) {
        showErrorToast("Falha temporária. Verifique sua conexão e tente novamente.")
    }

    /**
     * Does nothing when the list is empty; otherwise it lists every portal label in one long
     * toast.
     */
    private fun showAvailablePortals() {
        if (portals.isNotEmpty()) {
            Toast.makeText(
                this,
                "Portais disponíveis: ${portals.joinToString(", ") { portalLabel(it) }}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A null or blank stored message leaves the current text in place, so repeated calls are
     * harmless.
     */
    private fun refreshLoginInfo() {
        PanelService.getLoginMessage(this)?.let { message ->
            if (message.isNotBlank()) {
                loginInfoTextView.text = message
            }
        }
    }

    /**
     * Cancellation is best effort: any exception thrown while cancelling is ignored so that
     * teardown continues.
     */
    private fun cancelScope(reason: String) {
        try {
            lifecycleScope.coroutineContext.cancel(CancellationException("LoginActivity-$reason"))
        } catch (e: Exception) {
        }
    }

    /**
     * Método para verificar credenciais MAC com a API
     */
    private fun checkMacCredentials() {
        // The identifier checks run synchronously on the calling thread before the background
        // panel query starts.
        DeviceIdentifierChecker.checkIdentifierStability(this)
        DeviceIdentifierChecker.checkIdentifierConsistency(this)
        
        val deviceId = DeviceIdProvider.getPrimaryId(this)
        macTextView.text = "DEVICE: $deviceId"
        macTextView.visibility = View.VISIBLE

        // A null response keeps the current portal list. The info text is then re-read from
        // PanelService, so any message now available replaces the old one.
        launchLoginTask {
            try {
                setLoadingState(true, shouldDisable = false)

                val macResponse = panelService.checkMacCredentials()

                if (macResponse != null) {
                    portals = macResponse.portals
                    refreshLoginInfo()
                }

                runOnUiThread {
                    setLoadingState(false, shouldDisable = false)
                    refreshLoginInfo()
                }
            } catch (e: Exception) {
                // Clears the spinner and shows the exception message as a short toast, without
                // touching the login button.
                runOnUiThread {
                    setLoadingState(false, shouldDisable = false)
                    refreshLoginInfo()
                    Toast.makeText(this@LoginActivity, "Erro de conexão: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Closes through both closeDatabase and close on the helper. The isInitialized check covers an
     * onCreate that returned before initLocalData assigned the helper.
     */
    private fun closeDatabase(reason: String) {
        if (databaseClosed || !this::databaseHelper.isInitialized) return
        try {
            databaseHelper.closeDatabase()
            databaseHelper.close()
        } catch (e: Exception) {
            return
        } finally {
            databaseClosed = true
        }
    }

    /**
     * Static so that code outside this activity can label a portal without an instance.
     */
    companion object {
        /** The label a portal is listed under (PortalLoginMapper). */
        @JvmStatic
        fun portalLabel(portal: Portal): String = portal.name
    }
}
