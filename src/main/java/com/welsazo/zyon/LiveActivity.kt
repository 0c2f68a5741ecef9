/*
 * Runs the live TV screen: a category list, a channel list, an EPG list and a player card that can
 * be switched to fullscreen with an overlay of timed controls. onCreate binds views, builds the
 * player, reads the optional sports filter from the intent and wires the adapters before loadData
 * reads categories and then streams for the last selected account on the IO dispatcher. Once both
 * lists are present, restoreLastSelection opens an intent-requested channel, else the last watched
 * one, else the first category that has channels. Most methods work from shared state: categories,
 * allChannels, currentChannels, currentStream and fullscreenMode. Favorites, recent channels and
 * the last watched stream live in per-account SharedPreferences and feed both the channel lists
 * and the categoryCounts cache the category adapter reads. Playback goes through playChannel and
 * then playChannelStream, and a failed start shows an error image after a delay unless the player
 * reports ready first.
 */
package com.welsazo.zyon

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.adapters.CategoryAdapter
import com.welsazo.zyon.adapters.ChannelAdapter
import com.welsazo.zyon.adapters.EpgAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.EpgDisplayItem
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.navigation.DeltaStreamMux
import com.welsazo.zyon.navigation.OrbitTokenGate
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.player.PlayerManager
import com.welsazo.zyon.security.NativeFilters
import com.welsazo.zyon.services.EpgService
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.CacheManager
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.SettingsPreferences
import com.welsazo.zyon.utils.launchGuarded
import com.welsazo.zyon.views.FocusTrapFrameLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.epg.EpgFragment
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Three Handlers on the main looper drive the timed work: hiding overlay controls after
 * inactivity, showing the error image after a failed start, and debouncing EPG loads while the
 * user browses rows.
 */
class LiveActivity : AppCompatActivity() {

    internal lateinit var databaseHelper: DatabaseHelper
    private lateinit var epgService: EpgService
    private lateinit var playerManager: PlayerManager

    private lateinit var txtHome: TextView
    private lateinit var txtLive: TextView
    private lateinit var txtMovie: TextView
    private lateinit var txtSeries: TextView

    private lateinit var txtChannelName: TextView

    private lateinit var recyclerCategory: RecyclerView
    private lateinit var recyclerChannel: RecyclerView
    private lateinit var recyclerEpg: RecyclerView
    private lateinit var btnCatchUp: AppCompatButton

    private lateinit var fragmentContainer: FocusTrapFrameLayout
    private lateinit var fullscreenBackground: View
    private lateinit var playerView: PlayerView
    private lateinit var edtSearchChannel: EditText

    /**
     * Set from the intent in readIntentFilter and switched off again when no usable terms remain.
     * While on, categories are kept only if their names match a term, and channels are kept only
     * if they belong to one of those categories.
     */
    private var sportsFilterEnabled = false

    internal lateinit var categoryAdapter: CategoryAdapter
    private lateinit var channelAdapter: ChannelAdapter
    private lateinit var epgAdapter: EpgAdapter

    private lateinit var fullscreenOverlay: View
    private lateinit var channelLogo: ImageView
    private lateinit var channelNameOverlay: TextView
    private lateinit var currentEpgOverlay: TextView
    private lateinit var nextEpgOverlay: TextView
    private lateinit var videoResolutionOverlay: TextView

    private lateinit var btnPreviousChannel: ImageView
    private lateinit var btnNextChannel: ImageView
    private lateinit var btnBack: ImageView
    private lateinit var btnFavorite: ImageView
    private lateinit var btnEpg: ImageView

    private lateinit var btnAspect: ImageView

    private lateinit var btnFav: AppCompatButton

    private lateinit var imageDefError: ImageView

    private lateinit var txtPlayingChannelName: TextView

    /**
     * Empty until loadData runs; afterwards it always starts with the three entries from
     * defaultCategories. restoreLastSelection does nothing while this or allChannels is still
     * empty.
     */
    internal var categories = emptyList<Category>()
    /**
     * Every stream of the account after sports filtering. Category views, favorites, recents,
     * search and the requested or last watched channel are all looked up in this list.
     */
    internal var allChannels: List<LiveStream> = ArrayList()

    /**
     * Count cache keyed by category id and read by the category adapter through getCategoryCount.
     * The favorites and recent entries are rewritten on each refreshCategoryCounts, and the other
     * ids are filled once by loadCategoryCount.
     */
    internal val categoryCounts = linkedMapOf<String, Int>()

    /**
     * Ids whose count query is still running. Rows bound again meanwhile don't start a second
     * query; the id is removed when the query succeeds or fails.
     */
    internal val loadingCountIds = linkedSetOf<String>()

    /**
     * The list shown for the selected category. Previous and next channel wrap around within it,
     * and playChannel falls back to it for the row index.
     */
    private var currentChannels = emptyList<LiveStream>()
    internal var searchResults = emptyList<LiveStream>()
    /**
     * EPG of the last loaded channel. The fullscreen overlay picks the current and next program
     * from it, and showEpgFragment refuses to open while it is empty.
     */
    private var epgItems = emptyList<EpgDisplayItem>()
    private var selectedCategoryId: String? = null
    /**
     * The channel playChannel last started; playing it again toggles fullscreen instead.
     * selectedStream, the row last reported by showChannelInfo, takes priority over it for the
     * favorite button, the favorite toggle and the EPG fragment. playingStream is set only once a
     * stream URL has been built, and it restores list focus after fullscreen.
     */
    private var currentStream: LiveStream? = null
    private var selectedStream: LiveStream? = null
    private var playingStream: LiveStream? = null
    /**
     * Pending focus target, kept while fullscreen hides the list or while the favorites list
     * reloads. applyCategoryChannels uses it and then clears both fields.
     */
    private var selectedStreamId: Long? = null
    private var selectedChannelIndex: Int? = null
    /**
     * Channel whose EPG fragment is open; closeEpgFragment refocuses it before the other
     * fallbacks.
     */
    private var epgPendingStreamId: Long? = null
    /**
     * Id of the channel whose EPG was last stored. loadChannelEpg returns early when it matches,
     * and playChannel clears it so the playing channel always reloads.
     */
    private var lastEpgStreamId: String? = null

    internal var fullscreenMode = false
    private var controlsVisible = false
    private var searchActive = false
    private var hideControlsRunnable: Runnable? = null
    private var retryRunnable: Runnable? = null
    private var overlayRunnable: Runnable? = null
    /**
     * Cycles through 0 to 3 in cycleAspectRatio and is passed unchanged to
     * PlayerManager.setScalingMode.
     */
    private var aspectMode = 0

    /**
     * Uptime of the last held-down DPAD_DOWN repeat that dispatchKeyEvent let through.
     */
    private var lastDpadKeyTime = 0L

    /**
     * Tokens from NativeFilters and their lowercase, accent-free forms; only the normalized list
     * takes part in matching.
     */
    private var rawFilterTerms = listOf<String>()
    private var normalizedFilterTerms = listOf<String>()

    /**
     * After NFD decomposition accents are separate combining marks, and this removes them. For
     * example "ação" decomposes to a, c, cedilla mark, a, tilde mark, o, which becomes "acao".
     */
    private val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    /**
     * These ids are never removed by the sports filter, are never put in visibleCategoryIds, and
     * always survive pruneCategoryCounts. "all" is not among them.
     */
    private val specialCategoryIds = setOf("favorites", "recent", "search")

    /**
     * Empty while the sports filter is off; matchesVisibleCategory returns true before reading it
     * in that case.
     */
    private var visibleCategoryIds = setOf<String>()

    /**
     * Stream id from the intent, used up by tryOpenRequestedChannel once allChannels holds it.
     * Until then it stays set, so each later restoreLastSelection tries again.
     */
    private var pendingChannelId: Long? = null
    private var startFullscreen = false

    private val controlsHandler = Handler(Looper.getMainLooper())

    /**
     * Overlay controls hide 5 s after the last refresh; onUserInteraction restarts the countdown
     * while they are visible.
     */
    private val CONTROLS_TIMEOUT_MS = 5000L

    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * Delay before a failed start shows the error image. A ready callback in the meantime cancels
     * it through showPlayerView.
     */
    private val RETRY_DELAY_MS = 10000L

    private val overlayHandler = Handler(Looper.getMainLooper())

    /**
     * Debounce for EPG loads while focus moves over channel rows. Only a row still selected 300 ms
     * later loads its EPG.
     */
    private val OVERLAY_DELAY_MS = 300L

    companion object {
        /**
         * Carries a long stream id. The reader uses -1 as default and ignores any value of 0 or
         * less.
         */
        const val EXTRA_OPEN_CHANNEL_ID = "extra_open_channel_id"
        const val EXTRA_START_FULLSCREEN = "extra_start_fullscreen"

        /**
         * Boolean extra that turns on the sports filter; it is read only in onCreate through
         * readIntentFilter.
         */
        const val EXTRA_FILTER_SPORTS = "extra_filter_sports"

        /**
         * These accept their argument and do nothing. They serve as click handlers for the Live,
         * Movie and Series tabs, so those taps have no effect on this screen.
         */
        @JvmStatic
        fun ignoreSeriesTabClick(view: View) = Unit

        @JvmStatic
        fun ignoreLiveTabClick(view: View) = Unit

        @JvmStatic
        fun ignoreMovieTabClick(view: View) = Unit

        @JvmStatic
        fun ignoreBooleanCallback(value: Boolean?) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view is created or data is loaded.
        SignalTelemetryGuard.verify(this)

        setImmersiveMode()
        setContentView(R.layout.activity_live)

        BackgroundManager.setActivityBackground(this)
        ImageLoader.loadPosterInto(findViewById<ImageView>(R.id.imgLogo), this)

        // With no extra the default -1 fails takeIf and becomes null, so nothing is pending.
        pendingChannelId = intent?.getLongExtra(EXTRA_OPEN_CHANNEL_ID, -1L)?.takeIf { it > 0L }
        startFullscreen = intent?.getBooleanExtra(EXTRA_START_FULLSCREEN, false) ?: false

        // Views must be bound before initPlayer attaches playerView. readIntentFilter writes
        // txtLive, so it also needs the bound views.
        bindViews()
        initPlayer()

        // The filter flag must be set before loadData, because filterCategories,
        // rebuildVisibleCategoryIds and filterSportsChannels all read it.
        readIntentFilter()

        setupRecyclers()
        setupClickListeners()

        // loadData calls into categoryAdapter, so setupRecyclers has to run first.
        loadData()

        setupBackHandler()
    }

    /**
     * Throttles a held-down DPAD_DOWN in the channel list outside fullscreen. The first press
     * passes, and repeats within 90 ms of the last accepted one are consumed. With repeats at 0,
     * 50 and 100 ms after an accepted one, only the 50 ms event is dropped.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!fullscreenMode && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
            event.action == KeyEvent.ACTION_DOWN && event.repeatCount > 0
        ) {
            if (recyclerChannel.hasFocus()) {
                val now = SystemClock.uptimeMillis()
                if (now - lastDpadKeyTime < 90) return true
                lastDpadKeyTime = now
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new extras. readIntentFilter
        // is not called again, so the sports filter from the first intent stays in force.
        setIntent(intent)
        // A new request replaces any still-pending one. If channels are not loaded yet,
        // tryOpenRequestedChannel returns false and the request waits for restoreLastSelection.
        pendingChannelId = intent.getLongExtra(EXTRA_OPEN_CHANNEL_ID, -1L).takeIf { it > 0L }
        startFullscreen = intent.getBooleanExtra(EXTRA_START_FULLSCREEN, false)
        tryOpenRequestedChannel()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when a channel has been chosen; the lateinit check covers calls before
        // initPlayer.
        if (this::playerManager.isInitialized && currentStream != null) {
            playerManager.resume()
        }

        if (this::channelAdapter.isInitialized) {
            // Applies the channel-order setting again each time the screen comes back.
            channelAdapter.setSortMode(currentSortMode())
        }
    }

    private fun currentSortMode(): ChannelAdapter.SortMode {
        return when (SettingsPreferences.getChannelOrder(this)) {
            SettingsPreferences.SortOrder.ALPHABETICAL -> ChannelAdapter.SortMode.ALPHABETICAL
            SettingsPreferences.SortOrder.DEFAULT -> ChannelAdapter.SortMode.DEFAULT
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::playerManager.isInitialized) playerManager.pause()
    }

    override fun onStop() {
        super.onStop()
        if (this::playerManager.isInitialized) playerManager.stopPlayback()
    }

    /**
     * Pending runnables are removed so none of them touches views after destruction. Errors from
     * closing the database or clearing Glide's memory cache are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelHideOverlay()
        cancelPendingRetry()
        overlayRunnable?.let { overlayHandler.removeCallbacks(it) }
        try {
            if (this::databaseHelper.isInitialized) databaseHelper.closeDatabase()
        } catch (e: Exception) {
        }

        try {
            Glide.get(this).clearMemory()
        } catch (e: Exception) {
        }
        if (this::playerManager.isInitialized) playerManager.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Outside fullscreen the lists handle keys themselves, and this activity adds nothing.
        if (!fullscreenMode) return super.onKeyDown(keyCode, event)
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back first hides visible controls and exits fullscreen only on a press while
                // they are hidden.
                if (controlsVisible) {
                    hideFullscreenControls()
                    cancelHideOverlay()
                } else {
                    exitFullscreen()
                }
                return true
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                // The first OK press shows the controls and focuses the favorite button; later
                // presses while they are visible toggle pause and play.
                if (!controlsVisible) {
                    refreshControls()
                    btnFavorite.requestFocus()
                } else {
                    if (playerManager.isPlaying()) playerManager.pause() else playerManager.resume()
                }
                return true
            }
            KeyEvent.KEYCODE_MENU -> {
                refreshControls()
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // With a control button focused, left and right move focus among the buttons;
                // otherwise they switch channel.
                if (!handleDpadFocus(false)) {
                    playNextChannel()
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!handleDpadFocus(true)) {
                    playPreviousChannel()
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {

                refreshControls()
                btnFavorite.requestFocus()
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {

                // Down moves focus from the top row of buttons to the previous and next buttons
                // and leaves focus alone when it is already on one of them.
                refreshControls()
                val f = currentFocus
                if (f == btnAspect) {
                    btnNextChannel.requestFocus()
                } else if (f == btnFavorite) {
                    btnNextChannel.requestFocus()
                } else if (f == btnBack) {
                    btnPreviousChannel.requestFocus()
                } else if (f == btnPreviousChannel || f == btnNextChannel) {
                } else {
                    btnPreviousChannel.requestFocus()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The three special entries shown before the account's categories. Their 0 counts are
     * placeholders, because the adapter asks getCategoryCount for the real numbers.
     */
    internal fun defaultCategories() = listOf(
        Category("search", "Pesquisar", 0),
        Category("favorites", "Favoritos", 0),
        Category("recent", "Recentes", 0)
    )

    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Order of precedence: leave fullscreen first, then close an open EPG fragment, and
            // only then finish.
            override fun handleOnBackPressed() {
                if (fullscreenMode) exitFullscreen()
                else if (supportFragmentManager.backStackEntryCount > 0) closeEpgFragment()
                else finishActivity()
            }
        })
    }

    private fun finishActivity() {
        // Guards against calling finish a second time.
        if (!isFinishing) finish()
    }

    private fun setImmersiveMode() {
        // Hides the status and navigation bars; the sticky flag lets them reappear briefly on a
        // swipe and hide again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // Keeps the display on while this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun bindViews() {
        txtHome = findViewById(R.id.txtHome)
        txtLive = findViewById(R.id.txtLive)
        txtMovie = findViewById(R.id.txtMovie)
        txtSeries = findViewById(R.id.txtSeries)
        recyclerCategory = findViewById(R.id.recyclerCategory)
        recyclerChannel = findViewById(R.id.recyclerChannel)
        txtChannelName = findViewById(R.id.txtChannelName)
        recyclerEpg = findViewById(R.id.recyclerEpg)
        btnCatchUp = findViewById(R.id.btnCatchUp)
        fragmentContainer = findViewById(R.id.fragmentContainer)
        fullscreenBackground = findViewById(R.id.fullscreenBackground)
        playerView = findViewById(R.id.playerView)
        // A black view and shutter background mean only black shows behind the video before the
        // first frame.
        playerView.setBackgroundColor(Color.BLACK)
        playerView.setShutterBackgroundColor(Color.BLACK)
        imageDefError = findViewById(R.id.imageDefError)
        txtPlayingChannelName = findViewById(R.id.txtPlayingChannelName)
        edtSearchChannel = findViewById(R.id.edtSearchChannel)

        // The player never takes D-pad focus, so focus stays in the lists, yet it still receives
        // touches and clicks.
        playerView.isFocusable = false
        playerView.isClickable = true

        fullscreenOverlay = findViewById(R.id.fullscreenOverlay)
        channelLogo = findViewById(R.id.channelLogo)
        channelNameOverlay = findViewById(R.id.channelNameOverlay)
        currentEpgOverlay = findViewById(R.id.currentEpgOverlay)
        nextEpgOverlay = findViewById(R.id.nextEpgOverlay)
        videoResolutionOverlay = findViewById(R.id.videoResolutionOverlay)
        btnPreviousChannel = findViewById(R.id.btnPreviousChannel)
        btnNextChannel = findViewById(R.id.btnNextChannel)
        btnBack = findViewById(R.id.btnBack)
        btnFavorite = findViewById(R.id.btnFavorite)
        btnEpg = findViewById(R.id.btnEpg)
        btnAspect = findViewById(R.id.btnAspect)
        btnFav = findViewById(R.id.btnFav)
        // Overlay controls start hidden, and controlsVisible starts false with them.
        hideFullscreenControls()

        txtHome.text = "Home"
        txtLive.text = "Canais"
        txtMovie.text = "Filmes"
        txtSeries.text = "Séries"
        txtChannelName.text = "Selecione um canal"
        imageDefError.visibility = View.GONE
    }

    private fun initPlayer() {
        // databaseHelper is set here as well, and loadData depends on it.
        databaseHelper = DatabaseHelper.getInstance(this)
        epgService = EpgService()
        playerManager = PlayerManager(this)
        playerManager.attachPlayerView(playerView)
        setupPlayerCallbacks()
        // The size callback is posted to the UI thread because it writes to a TextView.
        playerManager.setVideoSizeListener { _, _ -> runOnUiThread { updateResolutionOverlay() } }
    }

    private fun setupPlayerCallbacks() {
        // A ready player cancels any pending error image, and an error schedules one; loading
        // events are ignored.
        playerManager.setReadyListener { showPlayerView() }
        playerManager.setErrorListener { _ -> scheduleRetry() }
        playerManager.setLoadingListener { _ -> }
    }

    private fun readIntentFilter() {
        sportsFilterEnabled = intent?.getBooleanExtra(EXTRA_FILTER_SPORTS, false) ?: false
        if (sportsFilterEnabled) {
            val raw = PanelService.getSportsFilterList(this)
            // Tokens come from NativeFilters. After normalization, blank ones are dropped, and if
            // none remain the filter is turned off so every category shows.
            rawFilterTerms = NativeFilters.filterTokens(raw)
            normalizedFilterTerms = rawFilterTerms.map { normalizeText(it) }.filter { it.isNotEmpty() }.toList()
            if (normalizedFilterTerms.isEmpty()) sportsFilterEnabled = false
        }

        updateCategoryTitle()
    }

    private fun updateCategoryTitle() {
        txtLive.text = if (sportsFilterEnabled) getString(R.string.sports_channels) else "Canais"
    }

    private fun setupRecyclers() {
        // The second lambda is a count provider the adapter calls while binding rows, which leads
        // into getCategoryCount.
        categoryAdapter = CategoryAdapter({ category -> onCategorySelected(category) }, { id -> getCategoryCount(id) })
        recyclerCategory.layoutManager = LinearLayoutManager(this)
        recyclerCategory.adapter = categoryAdapter

        recyclerCategory.setHasFixedSize(true)

        recyclerCategory.setItemViewCacheSize(10)

        // With no item animator, the notifyDataSetChanged calls from count updates rebind rows
        // without change animations.
        recyclerCategory.itemAnimator = null

        channelAdapter = ChannelAdapter(
            { stream -> playChannel(stream) },
            { stream -> toggleFavorite(stream) },
            { stream -> showChannelInfo(stream) },
            { getFavoritesPreferences() }
        )
        channelAdapter.setSortMode(currentSortMode())
        val layoutManager = LinearLayoutManager(this)
        layoutManager.initialPrefetchItemCount = 8
        recyclerChannel.layoutManager = layoutManager

        // Allows up to 30 spare rows of view type 0, the default type, to be kept for reuse.
        recyclerChannel.recycledViewPool.setMaxRecycledViews(0, 30)

        recyclerChannel.adapter = channelAdapter

        recyclerChannel.setHasFixedSize(true)

        recyclerChannel.setItemViewCacheSize(15)

        recyclerChannel.itemAnimator = null

        setupChannelKeyListener()

        epgAdapter = EpgAdapter()
        recyclerEpg.layoutManager = LinearLayoutManager(this)
        recyclerEpg.adapter = epgAdapter
        // The EPG list and its rows can never take focus, so D-pad moves skip it.
        recyclerEpg.isFocusable = false
        recyclerEpg.isClickable = false
        recyclerEpg.isFocusableInTouchMode = false
        recyclerEpg.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    private fun setupChannelKeyListener() {
        // Outside fullscreen, up and down move exactly one row through moveChannelFocus instead of
        // the default focus search. Left goes to the categories and right to the catch-up button.
        recyclerChannel.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && !fullscreenMode) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        moveChannelFocus(-1)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        moveChannelFocus(1)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        recyclerCategory.requestFocus()
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        btnCatchUp.requestFocus()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
    }

    private fun setupClickListeners() {
        // Home closes this screen, while the other tabs are wired to the no-op handlers.
        txtHome.setOnClickListener { finishActivity() }
        txtLive.setOnClickListener { ignoreLiveTabClick(it) }
        txtMovie.setOnClickListener { ignoreMovieTabClick(it) }
        txtSeries.setOnClickListener { ignoreSeriesTabClick(it) }
        btnCatchUp.setOnClickListener { showEpgFragment() }
        btnFav.setOnClickListener { toggleFavoriteCurrent() }
        btnFavorite.setOnClickListener { toggleFavoriteCurrent() }
        // In fullscreen ACTION_UP is consumed, so the click listener does not fire and a tap only
        // refreshes the controls. Outside fullscreen the touch passes through to the click
        // listener, which enters fullscreen.
        playerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (fullscreenMode) refreshControls()
                }
                MotionEvent.ACTION_UP -> {
                    if (fullscreenMode) {
                        refreshControls()
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        playerView.setOnClickListener { if (!fullscreenMode) enterFullscreen() else refreshControls() }
        // Returns false so touches on the overlay still reach the views under it.
        fullscreenOverlay.setOnTouchListener { _, _ ->
            if (fullscreenMode) refreshControls()
            false
        }
        btnPreviousChannel.setOnClickListener { playPreviousChannel() }
        // Next refreshes the controls here, while previous does so inside playPreviousChannel.
        btnNextChannel.setOnClickListener { playNextChannel(); refreshControls() }
        btnBack.setOnClickListener { if (fullscreenMode) exitFullscreen() else finishActivity() }
        btnAspect.setOnClickListener { cycleAspectRatio(); refreshControls() }
        setupSearchWatcher()
    }

    private fun setupSearchWatcher() {
        edtSearchChannel.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Filters only while search is active. enterSearchMode sets the flag before clearing
            // the text, so that clear filters with an empty query. hideSearch clears the flag
            // first, so its clear does not.
            override fun afterTextChanged(editable: Editable?) {
                val s = editable.toString()
                if (searchActive) filterChannels(s)
            }
        })
    }

    /**
     * Plain case-insensitive substring match on the raw name, with no accent folding; for example
     * "espn" matches "ESPN 2". A null name never matches, and channels in flagged categories are
     * always removed.
     */
    private fun filterChannels(query: String) {
        if (query.isEmpty()) {
            channelAdapter.submitChannels(searchResults.filter { !isAdultChannel(it) })
            return
        }
        val filtered = searchResults.filter { ch ->
            ch.name?.contains(query, ignoreCase = true) == true && !isAdultChannel(ch)
        }
        channelAdapter.submitChannels(filtered)
    }

    /**
     * For example "Futebol Ação" becomes "futebol acao"; Locale.ROOT keeps lowercasing the same on
     * every device locale.
     */
    private fun normalizeText(text: String): String {
        val lower = text.lowercase(Locale.ROOT)
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replace(diacriticsRegex, "")
    }

    private fun isAdultCategory(cat: Category): Boolean {
        // Whether a category is flagged is decided by NativeFilters from its name alone.
        return NativeFilters.isAdultCategory(cat.categoryName)
    }

    /**
     * Special categories always pass. A normal category passes when its normalized name contains
     * any normalized term.
     */
    private fun matchesFilter(cat: Category): Boolean {
        if (!sportsFilterEnabled) return true
        if (specialCategoryIds.contains(cat.categoryId)) return true
        if (normalizedFilterTerms.isEmpty()) return true
        return matchesFilterTerms(cat.categoryName)
    }

    /**
     * The flagged categories are worked out again on every call. A channel counts as flagged if
     * its primary category id or any of its extra category ids, compared as strings, is one of
     * them.
     */
    private fun isAdultChannel(channel: LiveStream): Boolean {
        val adultCategories = categories.filter { isAdultCategory(it) }
        if (adultCategories.isEmpty()) return false
        return adultCategories.any { cat ->
            channel.categoryId == cat.categoryId ||
                    channel.categoryIds?.any { it.toString() == cat.categoryId } == true
        }
    }

    private fun matchesFilterTerms(text: String?): Boolean {
        // Null or blank names never match, so unnamed categories are dropped while the filter is
        // on.
        if (text.isNullOrBlank()) return false
        val normalized = normalizeText(text)
        return normalizedFilterTerms.any { normalized.contains(it) }
    }

    /**
     * Reads visibleCategoryIds, so rebuildVisibleCategoryIds must have run after the categories
     * were filtered. With the filter on and no visible ids, every channel is dropped.
     */
    internal fun filterSportsChannels(channels: List<LiveStream>): List<LiveStream> {
        if (!sportsFilterEnabled) return channels
        return channels.filter { matchesVisibleCategory(it) }
    }

    internal fun filterCategories(categories: List<Category>): List<Category> {
        if (!sportsFilterEnabled) return categories
        return categories.filter { matchesFilter(it) }
    }

    /**
     * While the filter is on, holds the ids of the categories that survived filterCategories,
     * minus the special ones.
     */
    internal fun rebuildVisibleCategoryIds() {
        visibleCategoryIds = if (!sportsFilterEnabled) {
            emptySet()
        } else {
            categories.map { it.categoryId }.filter { !specialCategoryIds.contains(it) }.toSet()
        }
    }

    private fun matchesVisibleCategory(channel: LiveStream): Boolean {
        if (!sportsFilterEnabled) return true
        if (visibleCategoryIds.isEmpty()) return false
        // Extra category ids are compared through toString, because they are not stored as
        // Strings.
        if (channel.categoryId != null && visibleCategoryIds.contains(channel.categoryId)) return true
        return channel.categoryIds?.any { visibleCategoryIds.contains(it.toString()) } == true
    }

    private fun showPinDialog(onPinOk: () -> Unit) {
        // onPinOk runs only when the entered text equals the stored PIN. A wrong PIN shows a toast
        // and keeps the dialog open, and cancel closes it without calling back.
        val dialogView = layoutInflater.inflate(R.layout.dialog_parental_pin, null)
        val edtPin = dialogView.findViewById<EditText>(R.id.edtPin)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btnConfirm)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)

        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        builder.setView(dialogView)
        val dialog = builder.create()

        fun getParentalPassword(): String {
            // The PIN is read from the "parental_control" preferences under "password", with a
            // built-in fallback when nothing is stored.
            val prefs = getSharedPreferences("parental_control", MODE_PRIVATE)
            return prefs.getString("password", "1990") ?: "1990"
        }

        fun dismissPin() {
            dialog.dismiss()
        }

        fun onPinSubmit() {
            val pin = edtPin.text.toString()
            if (pin == getParentalPassword()) {
                dismissPin()
                onPinOk()
            } else Toast.makeText(this, "Senha incorreta", Toast.LENGTH_SHORT).show()
        }

        btnConfirm.setOnClickListener { onPinSubmit() }
        btnCancel.setOnClickListener { dismissPin() }
        dialog.show()
    }

    private fun loadData() {
        // Loads in two stages. Categories appear first and streams follow, and
        // restoreLastSelection runs after each stage. On a first load the category-stage call
        // returns early because allChannels is still empty.
        launchGuarded(tag = "LiveActivity", dispatcher = Dispatchers.IO) {
            try {
                val auth = databaseHelper.getLastSelectedAuth()
                // Without a selected account nothing is loaded and the lists stay empty.
                if (auth == null) {
                    Log.w("LiveActivity", "Nenhuma autenticação encontrada")
                    return@launchGuarded
                }
                val categoriesJson = databaseHelper.loadCategoriesJson(auth.username, "live")
                // A null or empty JSON string gives an empty category list.
                val loadedCategories = if (!categoriesJson.isNullOrEmpty()) Gson().fromJson<List<Category>>(categoriesJson, object : TypeToken<MutableList<Category?>?>() {}.type) else listOf()

                withContext(Dispatchers.Main) {
                    // The special entries are prepended after filtering, so the sports filter
                    // never sees them.
                    categories = defaultCategories() + filterCategories(loadedCategories)
                    // Must run before the stream stage, because filterSportsChannels reads the ids
                    // it builds.
                    rebuildVisibleCategoryIds()
                    categoryAdapter.updateCategories(categories)
                    restoreLastSelection()
                }

                // Launched only after the Main block above has finished, so visibleCategoryIds is
                // ready when streams are filtered.
                this@LiveActivity.launchGuarded(tag = "LiveActivity", dispatcher = Dispatchers.IO) {
                    val streams = filterSportsChannels(databaseHelper.getLiveStreams(auth.username))
                    withContext(Dispatchers.Main) {
                        allChannels = streams
                        // Favorites and recent counts depend on allChannels, so they are computed
                        // again now and the adapter is notified.
                        refreshCategoryCounts(sync = true)
                        restoreLastSelection()
                    }
                }
            } catch (e: Exception) {
                Log.e("LiveActivity", "Erro ao carregar dados: " + e.message)
            }
        }
    }

    /**
     * The adapter calls this while binding rows. Favorites and recent are recomputed each time
     * without notifying the adapter, which would otherwise rebind and call back here. Under the
     * sports filter "all" counts the channels it lists. Other ids are fetched once and cached.
     */
    private fun getCategoryCount(categoryId: String): Int {
        if (categoryId == "all" && sportsFilterEnabled) return allChannels.size
        if (categoryId == "favorites") {
            refreshCategoryCounts(sync = false)
            return categoryCounts["favorites"] ?: 0
        }
        if (categoryId == "recent") {
            refreshCategoryCounts(sync = false)
            return categoryCounts["recent"] ?: 0
        }
        // Tests for the key rather than a null value, so a cached count of 0 is not fetched again.
        if (!categoryCounts.containsKey(categoryId)) {
            loadCategoryCount(categoryId)
        }
        return categoryCounts[categoryId] ?: 0
    }

    /**
     * Both guards keep repeated binds from starting duplicate queries. A count stored by the
     * database layer is used when present; otherwise the rows are counted, across all live items
     * for "all" or within the category otherwise.
     */
    private fun loadCategoryCount(categoryId: String) {
        if (categoryCounts.containsKey(categoryId)) return
        if (loadingCountIds.contains(categoryId)) return
        loadingCountIds.add(categoryId)
        launchGuarded(tag = "LiveActivity", dispatcher = Dispatchers.IO) {
            try {
                val auth = databaseHelper.getLastSelectedAuth()
                var count = 0
                // Without an account the count is stored as 0.
                if (auth != null) {
                    val cached = databaseHelper.getCategoryItemCount(auth.username, "live", categoryId)
                    count = cached ?: if (categoryId == "all") {
                        databaseHelper.countLiveItems(auth.username)
                    } else {
                        databaseHelper.countLiveItemsInCategory(auth.username, categoryId)
                    }
                }
                withContext(Dispatchers.Main) {
                    loadingCountIds.remove(categoryId)
                    categoryCounts[categoryId] = count
                    pruneCategoryCounts()
                    // Rebinds every row, and each row calls getCategoryCount again; cached ids
                    // return at once, so this does not start new queries for them.
                    categoryAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                // On failure the id is not cached, so the next bind of that row tries again.
                withContext(Dispatchers.Main) {
                    loadingCountIds.remove(categoryId)
                }
            }
        }
    }

    internal fun pruneCategoryCounts() {
        // Only while the sports filter is on, drops cached counts for ids outside the current
        // categories plus the special ones.
        if (!sportsFilterEnabled) return
        val allowed = categories.map { it.categoryId }.toMutableSet<String>()
        allowed.addAll(specialCategoryIds)
        categoryCounts.keys.retainAll(allowed)
    }

    /**
     * Search only opens the search field. Any other category closes search first, and categories
     * flagged by isAdultCategory need the PIN before loading.
     */
    private fun onCategorySelected(category: Category) {
        selectedCategoryId = category.categoryId
        if (category.categoryId == "search") {
            enterSearchMode()
            return
        }
        if (searchActive) hideSearch()

        if (isAdultCategory(category)) {
            showPinDialog { loadCategoryChannels(category) }
        } else {
            loadCategoryChannels(category)
        }
    }

    private fun loadCategoryChannels(category: Category) {
        launchGuarded(tag = "LiveActivity") {
            try {
                val auth = databaseHelper.getLastSelectedAuth()
                if (auth == null) return@launchGuarded
                // The special lists hide blocked channels; regular categories show everything.
                val includeAdult = category.categoryId !in setOf("all", "recent", "favorites")
                // currentChannels is assigned here, before the UI update is posted.
                currentChannels = getChannelsForCategory(category, includeAdult)
                runOnUiThread { applyCategoryChannels(category) }
            } catch (e: Exception) {
                runOnUiThread {
                    // A failed load leaves an empty channel list rather than the previous
                    // category's rows.
                    currentChannels = emptyList()
                    channelAdapter.submitChannels(currentChannels)
                }
            }
        }
    }

    private fun applyCategoryChannels(category: Category) {
        // Pending focus is applied only outside fullscreen; in fullscreen it is dropped without
        // use.
        channelAdapter.submitChannels(currentChannels)
        if (!fullscreenMode) {
            val pending = selectedStreamId
            if (pending != null) selectChannelById(pending, selectedChannelIndex)
        }
        selectedStreamId = null
        selectedChannelIndex = null
        categoryAdapter.setSelectedCategory(category.categoryId)
    }

    /**
     * includeAdult defaults to true, so callers that leave it out get channels from flagged
     * categories as well.
     */
    private fun getChannelsForCategory(category: Category, includeAdult: Boolean = true): List<LiveStream> {
        return when (category.categoryId) {
            "all" -> allChannels.filter { includeAdult || !isAdultChannel(it) }
            "recent" -> {
                val prefs = getRecentPreferences()
                val json = prefs.getString("recent_channels_ordered", null)
                if (json.isNullOrEmpty()) return emptyList()
                try {
                    val entries = Gson().fromJson<List<RecentChannelEntry>>(json, object : TypeToken<MutableList<RecentChannelEntry?>?>() {}.type) ?: listOf()
                    val result = mutableListOf<LiveStream>()
                    for (entry in entries) {
                        val name = entry.channelId
                        val match = allChannels.firstOrNull {
                            it.streamId.toString() == name &&
                                    (includeAdult || !isAdultChannel(it))
                        }
                        if (match != null) result.add(match)
                    }
                    result.take(10)
                } catch (e: Exception) {
                    emptyList()
                }
            }
            "favorites" -> {
                val prefs = getFavoritesPreferences()
                val favorites = prefs.getStringSet("favorite_channels", emptySet()) ?: emptySet()
                // The result follows allChannels order, not the order in which channels were
                // favorited.
                allChannels.filter {
                    favorites.contains(it.streamId.toString()) &&
                            (includeAdult || !isAdultChannel(it))
                }
            }
            else -> allChannels.filter {
                (it.categoryId == category.categoryId || it.categoryIds?.any { id -> id.toString() == category.categoryId } == true) &&
                        (if (includeAdult) true else !isAdultChannel(it))
            }
        }
    }

    /**
     * "recent" is not skipped, so it can win if it comes first. Categories not flagged by
     * isAdultCategory are tried first, then any category with channels; nothing happens when none
     * have any.
     */
    private fun selectFirstCategory() {
        // "search", "all" and "favorites" are skipped; their lists are not a category of the
        // account.
        val skipIds = setOf("search", "all", "favorites")
        val firstWithChannels = categories.firstOrNull { cat ->
            cat.categoryId !in skipIds && !isAdultCategory(cat) && getChannelsForCategory(cat, includeAdult = false).isNotEmpty()
        } ?: categories.firstOrNull { cat ->
            cat.categoryId !in skipIds && getChannelsForCategory(cat, includeAdult = false).isNotEmpty()
        } ?: return
        // selectCategory uses the default includeAdult, so currentChannels can hold more rows than
        // the check above counted; the first of them is played.
        selectCategory(firstWithChannels)
        if (currentChannels.isEmpty()) {
            return
        }
        playChannel(currentChannels[0])
    }

    internal fun restoreLastSelection() {
        // Returns until both categories and streams are present; loadData calls it after each
        // stage.
        if (categories.isEmpty() || allChannels.isEmpty()) return
        // Order of precedence: a channel named in the intent, then the last watched channel, then
        // the first category that has channels.
        if (tryOpenRequestedChannel()) return
        if (restoreLastWatched()) return
        selectFirstCategory()
    }

    private fun tryOpenRequestedChannel(): Boolean {
        val channelId = pendingChannelId ?: return false
        if (allChannels.isEmpty()) return false
        // An id not found in allChannels stays pending and returns false, so the other restore
        // paths run.
        val stream = allChannels.firstOrNull { it.streamId == channelId } ?: return false
        val fullscreen = startFullscreen
        // The request is cleared before any PIN dialog, so a cancelled PIN does not reopen it.
        // True is returned even while the dialog is up, which stops the fallbacks from picking
        // another channel.
        pendingChannelId = null
        startFullscreen = false
        if (isAdultChannel(stream)) {
            showPinDialog { openRequestedStream(stream, fullscreen) }
        } else {
            openRequestedStream(stream, fullscreen)
        }
        return true
    }

    private fun openRequestedStream(stream: LiveStream, fullscreen: Boolean) {
        playChannel(stream)
        // Enters fullscreen only when it was requested and is not already active.
        if (fullscreen && !fullscreenMode) enterFullscreen()
    }

    /**
     * Unlike onCategorySelected, this asks for no PIN and leaves search mode alone; it also
     * scrolls the category list to the entry.
     */
    private fun selectCategory(category: Category) {
        selectedCategoryId = category.categoryId
        categoryAdapter.setSelectedCategory(category.categoryId)
        val index = categories.indexOf(category)
        if (index >= 0) recyclerCategory.scrollToPosition(index)
        currentChannels = getChannelsForCategory(category)
        channelAdapter.submitChannels(currentChannels)
    }

    private fun playChannel(channel: LiveStream) {
        // Selecting the playing channel again toggles fullscreen instead of restarting it.
        if (currentStream?.streamId == channel.streamId) {
            toggleFullscreen()
            return
        }
        // The old stream is stopped before state changes, so only one stream plays.
        playerManager.stopPlayback()
        currentStream = channel
        channelAdapter.setSelectedStreamId(channel.streamId)
        // The adapter's index is tried first, and then the position in currentChannels; each is
        // null when not found.
        val index = channelAdapter.indexOfStreamId(channel.streamId).takeIf { it >= 0 }
            ?: currentChannels.indexOfFirst { it.streamId == channel.streamId }.takeIf { it >= 0 }
        if (!fullscreenMode) {
            selectChannelById(channel.streamId, index)
        } else {
            // The list is hidden in fullscreen, so the target is kept for applyCategoryChannels.
            selectedStreamId = channel.streamId
            selectedChannelIndex = index
        }
        txtChannelName.text = channel.name
        updateFavoriteButton()
        playChannelStream(channel)
        // Runs after a short delay so playback starts first. lastEpgStreamId is cleared to force
        // the EPG to reload, and the resolution is read after a further 300 ms, when the video
        // size is more likely to be known.
        launchGuarded(tag = "LiveActivity") {
            delay(100)
            saveRecentChannel(channel)
            saveLastWatched(channel)
            lastEpgStreamId = null
            loadChannelEpg(channel)
            if (fullscreenMode) updateOverlay()
            delay(300)
            updateResolutionOverlay()
        }
    }

    private fun playChannelStream(channel: LiveStream) {
        try {
            // Any exception from this gate, the account lookup or URL building reaches the outer
            // catch and schedules the error image.
            OrbitTokenGate.enforce(this, OrbitTokenGate.Operation.LIVE_PLAY)
            val auth = databaseHelper.getLastSelectedAuth()
            if (auth == null) {
                scheduleRetry()
                return
            }
            val streamUrl = DeltaStreamMux.buildLiveStreamUrl(
                this,
                auth.serverUrl,
                auth.username,
                auth.password,
                channel.streamId.toString(),
                "ts"
            )
            // Cancels any error image still pending from a previous channel before the new stream
            // starts.
            showPlayerView()
            playingStream = channel
            if (!fullscreenMode) {
                txtPlayingChannelName.text = channel.name
                txtPlayingChannelName.visibility = View.VISIBLE
            }
            try {
                playerManager.play(streamUrl, channel.name ?: "Unknown")
            } catch (e: Throwable) {
                Toast.makeText(this, "Não foi possível iniciar o canal.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            scheduleRetry()
        }
    }

    private fun playPreviousChannel() {
        currentStream?.let { current ->
            val index = currentChannels.indexOf(current)
            if (index > 0) {
                playChannel(currentChannels[index - 1])
            } else if (currentChannels.isNotEmpty()) {
                playChannel(currentChannels.last())
            }
        }
        refreshControls()
    }

    private fun playNextChannel() {
        currentStream?.let { current ->
            val index = currentChannels.indexOf(current)
            if (index < currentChannels.size - 1) {
                playChannel(currentChannels[index + 1])
            } else if (currentChannels.isNotEmpty()) {
                playChannel(currentChannels[0])
            }
        }
    }

    private fun toggleFavorite(channel: LiveStream) {
        val prefs = getFavoritesPreferences()
        // A copy is edited, because the set returned by SharedPreferences must not be modified in
        // place.
        val favorites = prefs.getStringSet("favorite_channels", emptySet())?.toMutableSet() ?: mutableSetOf()
        val streamId = channel.streamId.toString()
        val isFav = favorites.contains(streamId)
        if (isFav) {
            favorites.remove(streamId)
            Toast.makeText(this, "${channel.name} removido dos favoritos", Toast.LENGTH_SHORT).show()
        } else {
            favorites.add(streamId)
            Toast.makeText(this, "${channel.name} adicionado aos favoritos", Toast.LENGTH_SHORT).show()
        }
        // commit writes synchronously, so the count refresh and the favorites reload below see the
        // new set.
        prefs.edit().putStringSet("favorite_channels", favorites).commit()
        if (currentStream?.streamId == channel.streamId) updateFavoriteButton()

        // Taken before the adapter refresh, so focus can return to the same position. If the
        // channel has just left the favorites list, selectChannelById falls back to this index,
        // clamped to the list size.
        val favIndex = channelAdapter.indexOfStreamId(channel.streamId).takeIf { it != -1 }
        channelAdapter.notifyDataSetChanged()
        if (!fullscreenMode) {
            if (selectedCategoryId != "favorites") {
                selectChannelById(channel.streamId, favIndex)
                selectedStreamId = null
                selectedChannelIndex = null
            } else {
                selectedStreamId = channel.streamId
                selectedChannelIndex = favIndex
            }
        }
        refreshCategoryCounts()
        // While favorites is showing, the list is reloaded so an unfavorited channel disappears,
        // and the pending focus target set above is applied after the reload.
        if (selectedCategoryId == "favorites") {
            onCategorySelected(Category("favorites", "Favoritos", 0))
        }
    }

    private fun showChannelInfo(channel: LiveStream?) {
        selectedStream = channel
        if (channel != null) {
            txtChannelName.text = channel.name
            updateFavoriteButton()
            // Any EPG load still waiting for an earlier row is dropped, so only the row still
            // selected after OVERLAY_DELAY_MS loads.
            overlayRunnable?.let { overlayHandler.removeCallbacks(it) }
            overlayRunnable = Runnable { loadChannelEpg(channel) }
            overlayHandler.postDelayed(overlayRunnable!!, OVERLAY_DELAY_MS)
        }
    }

    private fun updateFavoriteButton() {
        // The browsed row takes priority over the playing channel; with neither there is nothing
        // to update.
        val channel = selectedStream ?: currentStream ?: return
        val favorites = getFavoritesPreferences().getStringSet("favorite_channels", emptySet()) ?: emptySet()
        if (favorites.contains(channel.streamId.toString())) {
            btnFavorite.setImageResource(R.drawable.ic_favorite_filled)
            btnFav.text = "Desfavoritar"
            btnFav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_filled, 0, 0, 0)
            return
        }
        btnFavorite.setImageResource(R.drawable.ic_favorite_border)
        btnFav.text = "Favoritar"
        btnFav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border, 0, 0, 0)
    }

    private fun updateOverlay() {
        val ch = currentStream ?: return
        channelNameOverlay.text = ch.name
        // The logo always shows the placeholder image.
        channelLogo.setImageResource(R.drawable.ic_channel_placeholder)
        if (epgItems.isNotEmpty()) {
            // EPG timestamps are in seconds, so the clock is divided by 1000. The current program
            // is the one whose range covers now, and the next is the first later item starting
            // after the current program ends, or after now when none covers it.
            val now = System.currentTimeMillis() / 1000
            val current = epgItems.firstOrNull { it.startTimestamp <= now && it.stopTimestamp > now }
            val next = epgItems.firstOrNull { it.startTimestamp > (current?.stopTimestamp ?: (System.currentTimeMillis() / 1000)) }
            currentEpgOverlay.text = truncateTitle(current?.title ?: "Sem informação")
            nextEpgOverlay.text = "Próximo: " + truncateTitle(next?.title ?: "Sem próximo programa")
        } else {
            currentEpgOverlay.text = "Carregando EPG..."
            nextEpgOverlay.text = "Próximo: Carregando..."
        }
        updateResolutionOverlay()
        updateFavoriteButton()
    }

    private fun updateResolutionOverlay() {
        val text = playerManager.getResolutionText()
        videoResolutionOverlay.text = text
    }

    /**
     * For example a 30-character title becomes its first 25 characters followed by "...".
     */
    private fun truncateTitle(title: String) = if (title.length > 25) title.substring(0, 25) + "..." else title

    private fun cycleAspectRatio() {
        // Steps 0, 1, 2, 3 and back to 0; the label only feeds the toast, and PlayerManager
        // interprets the number.
        aspectMode = (aspectMode + 1) % 4
        val modeText = when (aspectMode) {
            1 -> "16:9"
            2 -> "4:3"
            3 -> "Esticar"
            else -> "Original"
        }
        playerManager.setScalingMode(aspectMode)
        Toast.makeText(this, "Aspecto: $modeText", Toast.LENGTH_SHORT).show()
    }

    private fun showEpgFragment() {
        if (epgItems.isEmpty()) {
            Toast.makeText(this, "Nenhum programa EPG disponível", Toast.LENGTH_SHORT).show()
            return
        }
        val streamId = (selectedStream ?: currentStream)?.streamId
        epgPendingStreamId = streamId
        // The EPG list is copied into an ArrayList for the fragment.
        val fragment = EpgFragment.newInstance(
            txtChannelName.text.toString(),
            ArrayList(epgItems)
        )
        fragmentContainer.visibility = View.VISIBLE
        // Focus is trapped inside the container while the fragment is open. The named back-stack
        // entry is what the back handler checks to call closeEpgFragment.
        fragmentContainer.trapFocus()
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, null).addToBackStack("epg_fragment").commit()
    }

    fun closeEpgFragment() {
        fragmentContainer.releaseFocus()
        fragmentContainer.visibility = View.GONE
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        // Refocuses the row for the EPG's channel, falling back to the browsed, then the current,
        // then the playing channel.
        if (!fullscreenMode) {
            selectChannelById(
                epgPendingStreamId
                    ?: selectedStream?.streamId
                    ?: currentStream?.streamId
                    ?: playingStream?.streamId,
                null
            )
        }
        epgPendingStreamId = null
    }

    private fun toggleFavoriteCurrent() {
        val channel = selectedStream ?: currentStream
        channel?.let { toggleFavorite(it) }
    }

    private fun scheduleRetry() {
        // Only one timer is pending at a time; a new failure restarts the 10 s wait.
        cancelPendingRetry()
        retryRunnable = Runnable { retryPlayback() }
        retryHandler.postDelayed(retryRunnable!!, RETRY_DELAY_MS)
    }

    /**
     * Swaps the player view for the error image. The player view returns when the player next
     * reports ready or another stream starts.
     */
    private fun retryPlayback() {
        runOnUiThread { showErrorImage() }
    }

    private fun cancelPendingRetry() {
        retryRunnable?.let {
            retryHandler.removeCallbacks(it)
            retryRunnable = null
        }
    }

    private fun showPlayerView() {
        // The timer is cancelled on the calling thread, and the visibility change is posted to the
        // UI thread.
        cancelPendingRetry()
        runOnUiThread { showPlayerViewDeferred() }
    }

    private fun showPlayerViewDeferred() {
        imageDefError.visibility = View.GONE
        playerView.visibility = View.VISIBLE
    }

    private fun showErrorImage() {
        imageDefError.visibility = View.VISIBLE
        playerView.visibility = View.GONE
    }

    /**
     * Out-of-range indexes are ignored. Posting lets a pending layout finish before focusChannelAt
     * looks for the row.
     */
    private fun scrollToChannel(index: Int, retryCount: Int) {
        if (index < 0) return
        if (index >= channelAdapter.itemCount) return
        recyclerChannel.post { focusChannelAt(index, retryCount) }
    }

    private fun scrollToPosition(index: Int) {
        if (index < 0 || index >= channelAdapter.itemCount) return
        recyclerChannel.post { scrollToPositionDeferred(index) }
    }

    private fun scrollToPositionDeferred(index: Int) {
        val lm = recyclerChannel.layoutManager as? LinearLayoutManager
        // Offset 0 puts the row at the top of the list before it is focused.
        lm?.scrollToPositionWithOffset(index, 0)
        scrollToChannel(index, retryCount = 0)
    }

    /**
     * The stream id wins over the index. A fallback index is clamped to the last row, so index 12
     * in a 10-row list becomes 9. Does nothing in fullscreen or when the list is empty.
     */
    private fun selectChannelById(streamId: Long?, index: Int?) {
        if (fullscreenMode) return
        if (channelAdapter.itemCount == 0) return
        val targetFromId = streamId?.let { channelAdapter.indexOfStreamId(it) } ?: -1
        val target = when {
            targetFromId >= 0 -> targetFromId
            index != null && index >= 0 -> minOf(index, channelAdapter.itemCount - 1)
            else -> -1
        }
        if (target != -1) {
            scrollToPosition(target)
        }
    }

    private fun focusChannelAt(index: Int, retryCount: Int) {
        val holder = recyclerChannel.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            recyclerChannel.requestFocus()
            holder.itemView.requestFocus()
            return
        }
        // The row may not be laid out yet; try again a few times.
        if (retryCount < 5) {
            // Up to five further tries 50 ms apart, after which focus is left unchanged.
            recyclerChannel.postDelayed({ scrollToChannel(index, retryCount + 1) }, 50)
        }
    }

    private fun moveChannelFocus(direction: Int) {
        try {
            val lm = recyclerChannel.layoutManager as? LinearLayoutManager ?: return
            val focusedChild = recyclerChannel.getFocusedChild()
            // The focused row gives the start position; with no focused row the first visible row
            // is used, or the last visible when none is reported first.
            val currentPos = if (focusedChild != null) {
                recyclerChannel.getChildAdapterPosition(focusedChild)
            } else {
                var pos = lm.findFirstVisibleItemPosition()
                if (pos == -1) pos = lm.findLastVisibleItemPosition()
                pos
            }
            // For example from row 0, moving up stays on 0 and returns; from row 3 in a 10-row
            // list, moving down goes to row 4. With an empty adapter coerceIn throws, and the
            // catch ends the move.
            val newPos = (currentPos + direction).coerceIn(0, channelAdapter.itemCount - 1)
            if (direction == -1 && currentPos == 0) return
            if (direction == 1 && currentPos == channelAdapter.itemCount - 1) return
            if (newPos != currentPos && newPos >= 0) {
                recyclerChannel.scrollToPosition(newPos)
                recyclerChannel.post { focusChannelAfterMove(lm, newPos) }
            }
        } catch (e: Exception) {
        }
    }

    private fun focusChannelAfterMove(lm: LinearLayoutManager, position: Int) {
        // The adapter learns the new position first, then focus is requested in a later post after
        // the scroll has been laid out.
        channelAdapter.setFocusedPosition(position)
        recyclerChannel.post {
            val view = lm.findViewByPosition(position)
            view?.requestFocus()
        }
    }

    /**
     * The player card is stretched over the parent. The video-size listener is set again so the
     * overlay resolution keeps updating.
     */
    private fun enterFullscreen() {
        fullscreenMode = true
        playerManager.hideController()
        findViewById<View>(R.id.recyclerCategory).visibility = View.GONE
        findViewById<View>(R.id.recyclerChannel).visibility = View.GONE
        findViewById<View>(R.id.recyclerEpg).visibility = View.GONE
        findViewById<View>(R.id.txtChannelName).visibility = View.GONE
        findViewById<View>(R.id.btnCatchUp).visibility = View.GONE
        findViewById<View>(R.id.btnFav).visibility = View.GONE
        findViewById<View>(R.id.txtHome).visibility = View.GONE
        findViewById<View>(R.id.txtLive).visibility = View.GONE
        findViewById<View>(R.id.imgLogo).visibility = View.GONE
        val playerCard = findViewById<View>(R.id.playerCard)
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        playerCard.layoutParams = params
        playerCard.requestLayout()
        fullscreenBackground.visibility = View.VISIBLE
        fullscreenOverlay.visibility = View.VISIBLE
        txtPlayingChannelName.visibility = View.GONE
        // The controls start hidden in fullscreen; the first key or touch shows them.
        hideFullscreenControls()
        // Reinstalls the same listener as initPlayer, keeping the overlay's resolution text
        // current.
        playerManager.setVideoSizeListener { _, _ -> runOnUiThread { updateResolutionOverlay() } }
        updateOverlay()
    }

    /**
     * MATCH_CONSTRAINT sizes make the card fill the space between the anchor views again. Afterwards
     * focus returns to the playing channel in the list.
     */
    private fun exitFullscreen() {
        fullscreenMode = false
        cancelHideOverlay()
        // The player's controller is hidden at once, without the animated hide used when entering
        // fullscreen.
        playerManager.hideControllerImmediately()
        findViewById<View>(R.id.recyclerCategory).visibility = View.VISIBLE
        findViewById<View>(R.id.recyclerChannel).visibility = View.VISIBLE
        findViewById<View>(R.id.recyclerEpg).visibility = View.VISIBLE
        findViewById<View>(R.id.txtChannelName).visibility = View.VISIBLE
        findViewById<View>(R.id.btnCatchUp).visibility = View.VISIBLE
        findViewById<View>(R.id.btnFav).visibility = View.VISIBLE
        findViewById<View>(R.id.txtHome).visibility = View.VISIBLE
        findViewById<View>(R.id.txtLive).visibility = View.VISIBLE
        findViewById<View>(R.id.imgLogo).visibility = View.VISIBLE
        val playerCard = findViewById<View>(R.id.playerCard)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        params.bottomToBottom = R.id.playerBottomAnchor
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToEnd = R.id.playerStartAnchor
        params.topToTop = R.id.playerTopAnchor
        playerCard.layoutParams = params
        playerCard.requestLayout()
        fullscreenOverlay.visibility = View.GONE
        fullscreenBackground.visibility = View.GONE
        playingStream?.let {
            txtPlayingChannelName.text = it.name
            txtPlayingChannelName.visibility = View.VISIBLE
        }
        if (!fullscreenMode) {
            // Focus goes back to the row of the stream that was playing.
            selectChannelById(playingStream?.streamId, null)
        }
    }

    private fun toggleFullscreen() {
        if (fullscreenMode) exitFullscreen() else enterFullscreen()
    }

    private fun showOverlayControls() {
        // Does nothing outside fullscreen; the flag set here is what onKeyDown and handleDpadFocus
        // check.
        if (!fullscreenMode) return
        controlsVisible = true
        btnPreviousChannel.visibility = ImageView.VISIBLE
        btnNextChannel.visibility = ImageView.VISIBLE
        btnBack.visibility = ImageView.VISIBLE
        btnFavorite.visibility = ImageView.VISIBLE
        btnAspect.visibility = ImageView.VISIBLE
        findViewById<View>(R.id.overlayHintStart).visibility = View.VISIBLE
        findViewById<View>(R.id.overlayHintEnd).visibility = View.VISIBLE
        findViewById<View>(R.id.overlayControlsPanel).visibility = View.VISIBLE
    }

    private fun hideFullscreenControls() {
        // Needs no fullscreen check, because bindViews calls it before fullscreen is ever entered.
        controlsVisible = false
        btnPreviousChannel.visibility = ImageView.GONE
        btnNextChannel.visibility = ImageView.GONE
        btnBack.visibility = ImageView.GONE
        btnFavorite.visibility = ImageView.GONE
        btnEpg.visibility = ImageView.GONE
        btnAspect.visibility = ImageView.GONE
        findViewById<View>(R.id.overlayHintStart).visibility = View.GONE
        findViewById<View>(R.id.overlayHintEnd).visibility = View.GONE
        findViewById<View>(R.id.overlayControlsPanel).visibility = View.GONE
    }

    private fun scheduleHideOverlay() {
        // Replaces any pending hide, so the 5 s always count from the latest call.
        cancelHideOverlay()
        hideControlsRunnable = Runnable { hideFullscreenControls() }
        controlsHandler.postDelayed(hideControlsRunnable!!, CONTROLS_TIMEOUT_MS)
    }

    private fun cancelHideOverlay() {
        hideControlsRunnable?.let {
            controlsHandler.removeCallbacks(it)
            hideControlsRunnable = null
        }
    }

    private fun toggleOverlayControls() {
        // A second toggle hides the controls and stops the timer; otherwise they are shown and the
        // timer starts.
        if (controlsVisible) {
            hideFullscreenControls()
            cancelHideOverlay()
            return
        }
        refreshControls()
    }

    private fun refreshControls() {
        showOverlayControls()
        scheduleHideOverlay()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any key or touch while the controls are up restarts the hide timer.
        if (fullscreenMode && controlsVisible) scheduleHideOverlay()
    }

    private fun handleDpadFocus(forward: Boolean): Boolean {
        // Focus cycles among three buttons. Forward goes back to aspect to favorite to back, and
        // backward reverses that. With focus on another view, including the previous and next
        // buttons, false is returned and the caller switches channel.
        if (!controlsVisible) return false
        val focus = currentFocus ?: return false
        return when (focus) {
            btnBack -> { if (forward) btnAspect.requestFocus() else btnFavorite.requestFocus(); true }
            btnFavorite -> { if (forward) btnBack.requestFocus() else btnAspect.requestFocus(); true }
            btnAspect -> { if (forward) btnFavorite.requestFocus() else btnBack.requestFocus(); true }
            else -> false
        }
    }

    /**
     * Keeps newest first with no duplicates: an existing entry for this stream is removed, then
     * re-added at the front, and the list is cut to 10. The stream id, not the display name, goes
     * in the entry's channelId field.
     */
    private fun saveRecentChannel(channel: LiveStream) {
        val prefs = getRecentPreferences()
        val gson = Gson()
        val json = prefs.getString("recent_channels_ordered", null)
        val recent = if (json != null) {
            try {
                gson.fromJson<MutableList<RecentChannelEntry>>(json, object : TypeToken<MutableList<RecentChannelEntry?>?>() {}.type)
            } catch (e: Exception) {
                mutableListOf()
            }
        } else {
            mutableListOf()
        }
        val streamId = channel.streamId.toString()
        val now = System.currentTimeMillis()
        recent.removeAll { it.channelId == streamId }
        recent.add(0, RecentChannelEntry(streamId, now))
        val capped = recent.take(10)
        val newJson = gson.toJson(capped)
        prefs.edit().putString("recent_channels_ordered", newJson).apply()
        // Posted to the UI thread because the caller runs inside a coroutine and the refresh
        // notifies the adapter.
        runOnUiThread { refreshCategoryCounts(sync = true) }
    }

    internal fun refreshCategoryCounts(sync: Boolean = true) {
        // Only ids still in allChannels are counted. For example 5 stored favorites with 2 no
        // longer listed give a count of 3. Recent is also capped at 10.
        val allIds = allChannels.map { it.streamId.toString() }.toSet()
        var favCount = 0
        try {
            val prefs = getFavoritesPreferences()
            val set = prefs.getStringSet("favorite_channels", emptySet()) ?: emptySet()
            favCount = set.count { allIds.contains(it) }
        } catch (e: Exception) {
        }
        var recentCount = 0
        try {
            val prefs = getRecentPreferences()
            val json = prefs.getString("recent_channels_ordered", null)
            val names = if (json != null) {
                try {
                    val entries = Gson().fromJson<List<RecentChannelEntry>>(json, object : TypeToken<MutableList<RecentChannelEntry?>?>() {}.type) ?: listOf()
                    entries.map { it.channelId }
                } catch (e: Exception) {
                    emptyList()
                }
            } else {
                emptyList()
            }
            recentCount = minOf(names.count { allIds.contains(it) }, 10)
        } catch (e: Exception) {
        }
        categoryCounts["favorites"] = favCount
        categoryCounts["recent"] = recentCount
        pruneCategoryCounts()
        // sync false skips the notify, so a call from getCategoryCount during binding does not
        // trigger another rebind.
        if (sync) categoryAdapter.notifyDataSetChanged()
    }

    private fun restoreLastWatched(): Boolean {
        // Per-account preferences, with "default" standing in for a missing account key.
        val prefsName = "last_watched_${CacheManager.currentAccountKey(this) ?: "default"}"
        val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)
        val json = prefs.getString("last_channel_json", null) ?: return false
        val timestamp = prefs.getLong("last_watched_time", 0L)
        // A zero timestamp means nothing was saved, because saveLastWatched always stores the
        // current time.
        if (timestamp == 0L) return false
        try {
            val stream = Gson().fromJson(json, LiveStream::class.java)
            // Flagged channels are never restored automatically, and neither are channels missing
            // from the current list.
            if (isAdultChannel(stream)) return false
            if (allChannels.isEmpty()) return false
            if (allChannels.none { it.streamId == stream.streamId }) return false
            // The first non-flagged category holding the stream is used, then any category holding
            // it, and then the recent list.
            val targetCategory = findCategoryForStream(stream)
                ?: categories.firstOrNull { it.categoryId == "recent" }
                ?: return false
            selectCategory(targetCategory)
            val index = currentChannels.indexOfFirst { it.streamId == stream.streamId }
            if (index < 0) {
                return false
            }
            // currentStream is normally null on startup, so playChannel starts the stream rather
            // than toggling fullscreen.
            playChannel(currentChannels[index])
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun saveLastWatched(stream: LiveStream) {
        val prefsName = "last_watched_${CacheManager.currentAccountKey(this) ?: "default"}"
        val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)
        // The whole stream is stored as JSON, and restoreLastWatched matches it back by streamId.
        val json = Gson().toJson(stream)
        prefs.edit()
            .putString("last_channel_json", json)
            .putLong("last_watched_time", System.currentTimeMillis())
            .apply()
    }

    private fun findCategoryForStream(stream: LiveStream): Category? {
        val ids = mutableSetOf<String>()
        // A blank primary id is ignored, while extra ids are added as strings.
        stream.categoryId?.takeIf { it.isNotBlank() }?.let { ids.add(it) }
        stream.categoryIds?.forEach { ids.add(it.toString()) }
        return categories.firstOrNull { ids.contains(it.categoryId) && !isAdultCategory(it) }
            ?: categories.firstOrNull { ids.contains(it.categoryId) }
    }

    /**
     * Recent and favorites are kept per account by putting the account key in the preferences
     * name.
     */
    private fun getRecentPreferences(): SharedPreferences = getSharedPreferences("recent_channels_" + CacheManager.currentAccountKey(this), MODE_PRIVATE)

    private fun getFavoritesPreferences(): SharedPreferences = getSharedPreferences("favorites_" + CacheManager.currentAccountKey(this), MODE_PRIVATE)

    /**
     * Search works on a copy of allChannels taken on entry; channels loaded later don't appear
     * until search is reopened.
     */
    private fun enterSearchMode() {
        searchActive = true
        searchResults = allChannels.toList()
        edtSearchChannel.visibility = View.VISIBLE
        // searchActive is already true, so this clear runs the watcher with an empty query before
        // the full list is submitted below.
        edtSearchChannel.text?.clear()
        edtSearchChannel.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edtSearchChannel, InputMethodManager.SHOW_IMPLICIT)
        channelAdapter.submitChannels(searchResults.filter { !isAdultChannel(it) })
    }

    private fun hideSearch() {
        // The flag is cleared before the text, so the watcher does not filter again while the
        // field empties.
        searchActive = false
        edtSearchChannel.visibility = View.GONE
        edtSearchChannel.text?.clear()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edtSearchChannel.windowToken, 0)
    }

    private fun loadChannelEpg(channel: LiveStream) {
        // The stream id doubles as the EPG cache key; playChannel clears it to force a reload.
        if (lastEpgStreamId == channel.streamId.toString()) {
            return
        }
        launchGuarded(tag = "LiveActivity") {
            try {
                val auth = databaseHelper.getLastSelectedAuth()
                if (auth == null) {
                    Log.w("LiveActivity", "Nenhuma autenticação encontrada para carregar EPG")
                    return@launchGuarded
                }
                val items = epgService.getEpgData(auth.serverUrl, auth.password, channel.streamId.toString(), 4L)
                runOnUiThread {
                    // Both branches record the stream id, so an empty result is not fetched again.
                    if (items.isNotEmpty()) {
                        epgItems = items
                        epgAdapter.submitItems(items)
                        lastEpgStreamId = channel.streamId.toString()
                    } else {
                        epgItems = emptyList()
                        epgAdapter.submitItems(epgItems)
                        lastEpgStreamId = channel.streamId.toString()
                    }
                    if (fullscreenMode) updateOverlay()
                }
            } catch (e: Exception) {
                // A failure records no id, so the next request for this channel tries again; the
                // overlay falls back to its loading text.
                runOnUiThread {
                    epgItems = emptyList()
                    epgAdapter.submitItems(epgItems)
                    if (fullscreenMode) updateOverlay()
                }
            }
        }
    }
}
