/*
 * Wraps one Media3 ExoPlayer that plays either live channels or on-demand (VOD) files over HTTP
 * and reports its state to UI callbacks. attachPlayerView builds the player. play then classifies
 * the URL, resets retry state, asks the native selector for the URL to load and builds a
 * progressive or HLS media source. PlayerListener turns player events into callbacks, and for live
 * streams it sends listed errors and stream end into retryStream. retryStream reloads up to
 * MAX_RETRIES times and switches to HLS on the third attempt. For VOD, startProgressTracking saves
 * the watch position every five seconds, and pause, stopPlayback and release save it once more.
 */
package com.welsazo.zyon.player

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.ui.PlayerView
import com.welsazo.zyon.models.WatchHistory
import com.welsazo.zyon.utils.WatchHistoryManager
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.MediaItem
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.C
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.datasource.DefaultDataSource
import md.StartupInitializer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.MediaSource

class PlayerManager(
    private val context: Context
) {
    /**
     * Null until attachPlayerView runs setupPlayer, and null again after release. Callers use ?.
     * on it, so calls made before then do nothing or return 0 or false.
     */
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var currentUrl: String? = null
    /**
     * Counts reload attempts since the last READY state or play call. It is compared with
     * MAX_RETRIES and HLS_FALLBACK_ATTEMPT and is also passed to the native URL selector.
     */
    private var retryCount = 0
    private var retryRunnable: Runnable? = null
    /**
     * Set on the third retry and cleared only by resetState. While it is true, buildMediaSource
     * builds an HLS source and selectStreamUrl labels the format "m3u8".
     */
    private var hlsFallback = false
    /**
     * True from a retry until the next READY state. READY uses it to turn the hidden controller
     * back on.
     */
    private var isReconnecting = false
    /**
     * Either "ts" or "m3u8". On READY it is stored against the URL's host in hostFormats.
     */
    private var streamFormat: String? = null
    /**
     * Set by play from nativeIsVodUrl. When true, automatic retries stop, progress saving is
     * enabled and the source uses long timeouts.
     */
    private var isVod = false
    private var readyListener: (() -> Unit)? = null
    private var endedListener: (() -> Unit)? = null
    private var errorListener: ((String) -> Unit)? = null
    private var loadingListener: ((Boolean) -> Unit)? = null
    private var videoSizeListener: ((Int, Int) -> Unit)? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var historyStore: WatchHistoryManager? = null
    private var contentId: Long? = null
    private var username: String? = null
    private var isFirstPlay = true
    private val mainHandler = Handler(Looper.getMainLooper())
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Maps hostKey to the last format that reached READY on that host. In this class only
     * getCacheStats reads it and only clearCache empties it.
     */
    private val hostFormats: MutableMap<String, String> = LinkedHashMap()
    private var progressHandler: Handler = Handler(Looper.getMainLooper())
    private var progressRunnable: Runnable? = null
    private var progressListener: ((Long, Long) -> Unit)? = null
    /**
     * One instance is added to every player that setupPlayer builds, so callbacks stay wired after
     * a rebuild.
     */
    private val playerListener: PlayerListener = PlayerListener()

    private inner class PlayerListener : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Only these six codes get fixed user-facing messages. Any other code falls back to
            // the exception's own message.
            val errorMessage = when (error.errorCode) {
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> "Falha na conexão de rede"
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> "Timeout na conexão de rede"
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "Erro HTTP: Status inválido do servidor"
                PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "Stream não encontrado (404)"
                PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> "Formato de container inválido"
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> "Playlist M3U8 inválida"
                else -> "Erro de reprodução: " + (error.message ?: "Erro desconhecido")
            }

            // Fires for every error, including ones that are about to be retried, so the UI may
            // see a message during a reconnect.
            this@PlayerManager.errorListener?.invoke(errorMessage)
            // VOD errors are never retried. Live errors are retried only for the listed codes,
            // which include CONTAINER_UNSUPPORTED even though it has no message of its own.
            if (!this@PlayerManager.isVod) {
                when (error.errorCode) {
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
                    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
                    PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
                    PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
                    PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
                    PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ->
                        this@PlayerManager.retryStream()
                    else -> {
                    }
                }
            }
        }

        // Stores the size for getResolutionText before notifying the listener.
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            this@PlayerManager.videoWidth = videoSize.width
            this@PlayerManager.videoHeight = videoSize.height
            this@PlayerManager.videoSizeListener?.invoke(videoSize.width, videoSize.height)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> this@PlayerManager.loadingListener?.invoke(true)
                // A successful start records the host's format, clears the retry count and any
                // pending delayed retry, and then fires ready followed by loading=false.
                Player.STATE_READY -> {
                    val url = this@PlayerManager.currentUrl
                    if (url != null) {
                        this@PlayerManager.streamFormat?.let { this@PlayerManager.cacheHostFormat(url, it) }
                    }
                    // Restores the controller that retryStream hid. On a first play it stays off,
                    // as attachPlayerView left it.
                    if (this@PlayerManager.isReconnecting) {
                        this@PlayerManager.isReconnecting = false
                        this@PlayerManager.retryCount = 0
                        this@PlayerManager.playerView?.setUseController(true)
                    } else {
                        this@PlayerManager.retryCount = 0
                    }
                    this@PlayerManager.cancelRetry()
                    this@PlayerManager.readyListener?.invoke()
                    this@PlayerManager.loadingListener?.invoke(false)
                }
                // For a live stream, reaching the end is treated as a dropped connection and
                // reloaded. VOD fires ended and then ready.
                Player.STATE_ENDED -> {
                    if (!this@PlayerManager.isVod) {
                        this@PlayerManager.retryStream()
                    } else {
                        this@PlayerManager.endedListener?.invoke()
                        this@PlayerManager.readyListener?.invoke()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "PlayerManager"
        /**
         * Used only for the 4th and later attempts, giving 4 → 2000 ms and 5 → 2500 ms.
         */
        private const val RETRY_BASE_DELAY_MS: Long = 500
        /**
         * retryStream gives up once retryCount reaches 5, so at most five reloads happen between
         * READY states.
         */
        private const val MAX_RETRIES: Int = 5
        private const val HLS_FALLBACK_ATTEMPT: Int = 3
        /**
         * The TS timeouts are shorter than the HLS ones. VOD uses its own 10 s connect and 30 s
         * read timeouts in buildMediaSource.
         */
        private const val TS_CONNECT_TIMEOUT_MS: Int = 2000
        private const val TS_READ_TIMEOUT_MS: Int = 3000
        private const val HLS_CONNECT_TIMEOUT_MS: Int = 2500
        private const val HLS_READ_TIMEOUT_MS: Int = 4000
    }

    init {
        StartupInitializer.initialize(this.context)
    }

    /**
     * Calls release first, which drops the current URL, tracking ids and retry count. After
     * re-attaching a view, play must be called again.
     */
    private fun setupPlayer() {
        val optimalRenderer: Int
        release()
        val cores: Int = java.lang.Runtime.getRuntime().availableProcessors()
        val hasEnoughMemory: Boolean = java.lang.Runtime.getRuntime().maxMemory() >= 536870912L

        // 0 on API 26+ devices with more than 4 cores and at least 512 MB heap, 1 otherwise
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && cores > 4 && hasEnoughMemory) {
            optimalRenderer = 0
        } else optimalRenderer = 1
        val renderersFactory = DefaultRenderersFactory(this.context)
        renderersFactory.setEnableDecoderFallback(true)
        // With optimalRenderer 1 the default codec order is used. With 0, hardware-accelerated
        // decoders are moved to the front, and the stable sort keeps the original order inside
        // each group. Decoder fallback lets a later codec be tried if one fails to initialise.
        if (optimalRenderer != 0) {
            renderersFactory.setMediaCodecSelector(MediaCodecSelector.DEFAULT)
        } else {
            renderersFactory.setMediaCodecSelector(MediaCodecSelector { mimeType, secure, tunneling ->
                MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling).sortedByDescending { it.hardwareAccelerated }
            })
        }
        trackSelector = DefaultTrackSelector(this.context)
        val builder = ExoPlayer.Builder(this.context)
        builder.setRenderersFactory(renderersFactory)
        builder.setTrackSelector(trackSelector!!)
        val loadControl = androidx.media3.exoplayer.DefaultLoadControl.Builder()
        // Sets a small buffer in milliseconds: minimum 1500, maximum 4000, and 1200 needed both to
        // start and to resume after a rebuffer. The buffer is bounded by time, not bytes.
        loadControl.setBufferDurationsMs(1500, 4000, 1200, 1200)
        loadControl.setPrioritizeTimeOverSizeThresholds(true)
        loadControl.setTargetBufferBytes(C.LENGTH_UNSET)
        // Keeps 3 s behind the play position, measured from a keyframe, so short seek-backs need
        // no reload.
        loadControl.setBackBuffer(3000, true)
        builder.setLoadControl(loadControl.build())
        builder.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        builder.setSeekBackIncrementMs(5000L)
        builder.setSeekForwardIncrementMs(5000L)
        // Sources are prepared as soon as they are set, not deferred.
        builder.setUseLazyPreparation(false)
        val exoPlayer: ExoPlayer = builder.build()
        exoPlayer.addListener(playerListener)
        exoPlayer.setPlayWhenReady(true)
        if (optimalRenderer == 0) {
            // Foreground mode keeps the player's renderer resources held while idle. It is enabled
            // only on the devices chosen above.
            exoPlayer.setForegroundMode(true)
        }
        player = exoPlayer
        playerView?.setPlayer(exoPlayer)
    }

    /**
     * On the main thread the release finishes before returning. From any other thread it is only
     * posted, so the player may still exist when this returns.
     */
    fun release() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            releasePlayer()
        } else {
            mainHandler.post { releasePlayer() }
        }
    }

    private fun releasePlayer() {
        // Must run before player is nulled; otherwise getCurrentPosition and getDuration would
        // read 0 and nothing would be saved.
        saveWatchProgress()
        cancelRetry()
        stopProgressTicker()
        player?.let { exoPlayer ->
            try {
                exoPlayer.setPlayWhenReady(false)
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
                exoPlayer.clearVideoSurface()
            } catch (_: Exception) {
            } finally {
                try {
                    exoPlayer.release()
                } catch (_: Exception) {
                }
            }
        }
        playerView?.setPlayer(null)
        player = null
        trackSelector = null
        currentUrl = null
        retryCount = 0
        // Clearing the ids stops both the ticker and saveWatchProgress from writing until
        // startProgressTracking is called again.
        contentId = null
        username = null
    }

    private fun saveWatchProgress() {
        // Requiring duration > 0 skips the save when no player exists (0) or when the duration is
        // unknown, because C.TIME_UNSET is negative.
        if (isVod && contentId != null && username != null) {
            val position = getCurrentPosition()
            val duration = getDuration()
            if (duration > 0L) {
                historyStore?.put(contentId!!, username!!, position, duration)
            }
        }
    }

    /**
     * Runs immediately and then every 5 s until stopProgressTicker. It keeps rescheduling even
     * while the checks fail. It also needs position > 0, so a fresh start never overwrites a saved
     * position with zero.
     */
    private fun startProgressTicker() {
        stopProgressTicker()
        val runnable = object : Runnable {
            override fun run() {
                if (isVod && contentId != null && username != null) {
                    val position = getCurrentPosition()
                    val duration = getDuration()
                    if (duration > 0L && position > 0L) {
                        historyStore?.put(contentId!!, username!!, position, duration)
                        progressListener?.invoke(position, duration)
                    }
                }
                progressHandler.postDelayed(this, 5000L)
            }
        }
        progressRunnable = runnable
        progressHandler.post(runnable)
    }

    /**
     * setupPlayer releases any earlier player before building a new one. The controller is then
     * disabled and stays off until a reconnect's READY re-enables it.
     */
    fun attachPlayerView(playerView: androidx.media3.ui.PlayerView) {
        this.playerView = playerView
        setupPlayer()
        playerView.useController = false
        playerView.setControllerAutoShow(false)
    }

    fun isPlaying(): Boolean = player?.isPlaying ?: false

    /**
     * Saves progress on every pause, so a paused VOD keeps its position even if the ticker has not
     * yet fired.
     */
    fun pause() {
        player?.setPlayWhenReady(false)
        saveWatchProgress()
    }

    fun resume() {
        player?.setPlayWhenReady(true)
    }

    /**
     * Clears only the per-host format map; the track selector is kept.
     */
    fun clearCache() {
        try {
            hostFormats.clear()
        } catch (_: Exception) {
        }
    }

    fun getCurrentItemIndex(): Int = player?.currentMediaItemIndex ?: 0

    fun getCurrentPosition(): Long = player?.getCurrentPosition() ?: 0

    fun getResolutionText(): String {
        return if (videoWidth > 0 && videoHeight > 0) {
            "${videoWidth}x${videoHeight}"
        } else {
            "Carregando..."
        }
    }

    /**
     * Returns C.TIME_UNSET while the duration is unknown, as can happen for live streams.
     */
    fun getDuration(): Long = player?.getDuration() ?: 0

    fun getPlayer(): ExoPlayer? = player

    /**
     * Counts hosts by the format last cached for them, e.g. three hosts with two "m3u8" and one
     * "ts" give totals 3, 2 and 1.
     */
    fun getCacheStats(): String {
        val total = hostFormats.size
        val hlsCount = hostFormats.values.count { it == "m3u8" }
        val tsCount = hostFormats.values.count { it == "ts" }
        return "Cache: $total servidores | HLS: $hlsCount | TS: $tsCount"
    }

    fun getTrackSelector(): DefaultTrackSelector? = trackSelector

    fun getWatchHistory(contentId: Long, username: String): WatchHistory? {
        return historyStore?.get(contentId, username)
    }

    /**
     * Three cases. VOD uses a progressive source with long timeouts. After the fallback flag is
     * set, an HLS source is used. Otherwise a progressive source uses the short TS timeouts. Every
     * branch allows redirects that switch between http and https.
     */
    private fun buildMediaSource(url: String): MediaSource {
        val uri = Uri.parse(url)

        return if (isVod) {
            val httpFactory = DefaultDataSource.Factory(
                this.context,
                androidx.media3.datasource.DefaultHttpDataSource.Factory().apply {
                    setUserAgent("Zyon VOD/3.0")
                    setConnectTimeoutMs(10000)
                    setReadTimeoutMs(30000)
                    setAllowCrossProtocolRedirects(true)
                    setKeepPostFor302Redirects(true)
                }
            )
            ProgressiveMediaSource.Factory(httpFactory).createMediaSource(MediaItem.fromUri(uri))
        } else if (hlsFallback) {
            val httpFactory = DefaultDataSource.Factory(
                this.context,
                androidx.media3.datasource.DefaultHttpDataSource.Factory().apply {
                    setUserAgent("Zyon HLS/3.0")
                    setConnectTimeoutMs(HLS_CONNECT_TIMEOUT_MS)
                    setReadTimeoutMs(HLS_READ_TIMEOUT_MS)
                    setAllowCrossProtocolRedirects(true)
                    setKeepPostFor302Redirects(true)
                }
            )
            // Chunkless preparation takes track information from the playlist instead of loading
            // the first segment, which shortens the start.
            HlsMediaSource.Factory(httpFactory).let { it.setAllowChunklessPreparation(true); it }.createMediaSource(MediaItem.fromUri(uri))
        } else {
            val httpFactory = DefaultDataSource.Factory(
                this.context,
                androidx.media3.datasource.DefaultHttpDataSource.Factory().apply {
                    setUserAgent("Zyon TS/3.0")
                    setConnectTimeoutMs(TS_CONNECT_TIMEOUT_MS)
                    setReadTimeoutMs(TS_READ_TIMEOUT_MS)
                    setAllowCrossProtocolRedirects(true)
                    setKeepPostFor302Redirects(true)
                }
            )
            ProgressiveMediaSource.Factory(httpFactory).createMediaSource(MediaItem.fromUri(uri))
        }
    }

    private fun hostKey(url: String): String {
        return try {
            val uri = Uri.parse(url)
            "${uri.scheme}://${uri.host}:${uri.port}"
        } catch (_: Exception) {
            url.substringBeforeLast("/", url)
        }
    }

    /**
     * The trimmed URL, retry count and fallback flag go to the native selector. The format is "ts"
     * unless fallback is on or the chosen URL ends in ".m3u8" in any case, e.g. "x/y.M3U8" gives
     * "m3u8". The result is stored in streamFormat for READY to cache.
     */
    private fun selectStreamUrl(url: String): String {
        val normalized: String = url.trim().toString()
        val selected: String = this.nativeSelectStreamUrl(normalized, this.retryCount, this.hlsFallback)
        val format: String
        if (!this.hlsFallback && !selected.endsWith(".m3u8", true)) {
            format = "ts"
        } else {
            format = "m3u8"
        }
        this.streamFormat = format
        return selected
    }

    private fun isVodUrl(url: String): Boolean = nativeIsVodUrl(url)

    private fun cacheHostFormat(url: String, format: String) {
        hostFormats[hostKey(url)] = format
    }

    /**
     * Reloads the current live stream after an error or end. Each reload that fails again comes
     * back here through PlayerListener, and MAX_RETRIES bounds that loop.
     */
    private fun retryStream() {
        if (retryCount >= MAX_RETRIES) {
            errorListener?.invoke("Não foi possível conectar ao stream após múltiplas tentativas")
            isReconnecting = false
            return
        }

        val url = currentUrl
        // After stopPlayback or release, currentUrl is null, so nothing is reloaded.
        if (url.isNullOrEmpty()) return

        // Incremented before the fallback check, so the third call already builds its source in
        // HLS mode.
        retryCount++
        isReconnecting = true

        // Hides the controls while reconnecting. They return on the next READY.
        playerView?.let { view ->
            view.setUseController(false)
            view.hideController()
        }

        if (retryCount == HLS_FALLBACK_ATTEMPT) {
            hlsFallback = true
            streamFormat = "m3u8"
        }

        // Clears any earlier delayed retry, so at most one is ever pending.
        cancelRetry()

        // Attempts 1 to 5 wait 300, 800, 1500, 2000 and 2500 ms. The delay is used only when
        // building the source throws.
        val delay = when (retryCount) {
            1 -> 300L
            2 -> 800L
            3 -> 1500L
            else -> RETRY_BASE_DELAY_MS * retryCount
        }

        // Reload right away; if building the source fails, replay after the backoff delay
        currentUrl?.let { streamUrl ->
            try {
                // Uses the stored raw URL, so the native selector can return a different URL for
                // each retry count.
                val selectedUrl = selectStreamUrl(streamUrl)
                val mediaSource = buildMediaSource(selectedUrl)

                player?.apply {
                    stop()
                    setMediaSource(mediaSource)
                    prepare()
                    setPlayWhenReady(true)
                }
            } catch (_: Exception) {
                // The delayed path goes through play, whose resetState sets retryCount back to 0
                // and clears hlsFallback.
                retryRunnable = Runnable {
                    retryPlayback()
                }
                retryHandler.postDelayed(retryRunnable!!, delay)
            }
        }
    }

    /**
     * Passes an empty channel name, which play does not read.
     */
    private fun retryPlayback() {
        currentUrl?.let { streamUrl ->
            play(streamUrl, "")
        }
    }

    private fun cancelRetry() {
        retryRunnable?.let {
            retryHandler.removeCallbacks(it)
            retryRunnable = null
        }
    }

    private fun stopProgressTicker() {
        progressRunnable?.let {
            progressHandler.removeCallbacks(it)
            progressRunnable = null
        }
    }

    /**
     * isVod is set before resetState, and currentUrl before selection, so later retries reuse the
     * raw URL. Selection or build failures are reported but not retried. With no player attached,
     * the state is updated but nothing plays.
     */
    fun play(streamUrl: String, channelName: String = "") {
        isVod = isVodUrl(streamUrl)
        resetState()
        currentUrl = streamUrl

        try {
            val selectedUrl = selectStreamUrl(streamUrl)
            val mediaSource = buildMediaSource(selectedUrl)

            player?.apply {
                stop()
                setMediaSource(mediaSource)
                prepare()
                setPlayWhenReady(true)
            }
        } catch (e: Exception) {
            errorListener?.invoke("Erro ao reproduzir canal: ${e.message}")
        }
    }

    /**
     * Resets only the retry and format state. Listeners, tracking ids and the progress ticker are
     * kept.
     */
    private fun resetState() {
        cancelRetry()
        isFirstPlay = true
        retryCount = 0
        hlsFallback = false
        isReconnecting = false
        streamFormat = "ts"
    }

    fun setReadyListener(listener: () -> Unit) {
        readyListener = listener
    }

    /**
     * Clamps to the duration: position 50 000, seconds 10, duration 55 000 gives a target of 60
     * 000, which becomes 55 000.
     */
    fun seekForward(seconds: Long = 10) {
        val current = getCurrentPosition()
        val duration = getDuration()
        val targetMs = current + (seconds * 1000)
        val newPosition: Long = if (targetMs > duration) duration else targetMs
        seekTo(newPosition)
    }

    /**
     * Clamps at zero: position 4 000 minus 10 000 gives 0.
     */
    fun seekBackward(seconds: Long = 10) {
        val current = getCurrentPosition()
        val targetMs = current - (seconds * 1000)
        val newPosition: Long = if (targetMs < 0) 0L else targetMs
        seekTo(newPosition)
    }

    fun seekTo(positionMs: Long) {
        val p = player
        p?.seekTo(positionMs)
    }

    fun setLoadingListener(listener: (Boolean) -> Unit) {
        loadingListener = listener
    }

    fun setEndedListener(listener: (() -> Unit)?) {
        endedListener = listener
    }

    fun setErrorListener(listener: (String) -> Unit) {
        errorListener = listener
    }

    fun setVideoSizeListener(listener: (Int, Int) -> Unit) {
        videoSizeListener = listener
    }

    /**
     * The next selectStreamUrl call overwrites this value.
     */
    fun setStreamFormat(format: String) {
        streamFormat = format
    }

    fun getCurrentUrl(): String? = currentUrl

    fun setProgressListener(listener: (Long, Long) -> Unit) {
        progressListener = listener
    }

    /**
     * Fetches the shared history store and starts the ticker. Writes happen only while the most
     * recent play marked the URL as VOD.
     */
    fun startProgressTracking(contentId: Long, username: String) {
        this.contentId = contentId
        this.username = username
        historyStore = WatchHistoryManager.getInstance(context)
        startProgressTicker()
    }

    /**
     * Saves progress before stopping. Unlike release, it keeps the player for reuse, and clearing
     * currentUrl makes any retry that follows return early.
     */
    fun stopPlayback() {
        saveWatchProgress()
        stopProgressTicker()
        cancelRetry()
        player?.stop()
        currentUrl = null
        retryCount = 0
    }

    /**
     * Overrides the group to play its first track (index 0). setOverrideForType replaces any
     * earlier override for the same track type. Exceptions are swallowed.
     */
    fun selectAudioTrack(trackGroup: Tracks.Group) {
        try {
            val builder = player?.trackSelectionParameters?.buildUpon()
            builder?.let {
                player?.setTrackSelectionParameters(it.setOverrideForType(TrackSelectionOverride(trackGroup.mediaTrackGroup, 0)).build())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Re-enables the text track type before applying the override, so this works after
     * disableSubtitles.
     */
    fun selectTextTrack(trackGroup: Tracks.Group) {
        try {
            val builder = player?.trackSelectionParameters?.buildUpon()
            builder?.let {
                player?.setTrackSelectionParameters(it.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).setOverrideForType(TrackSelectionOverride(trackGroup.mediaTrackGroup, 0)).build())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Turns off the text track type but keeps any override, so selectTextTrack can turn subtitles
     * back on.
     */
    fun disableSubtitles() {
        try {
            val builder = player?.trackSelectionParameters?.buildUpon()
            builder?.let {
                player?.setTrackSelectionParameters(it.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build())
            }
        } catch (_: Exception) {
        }
    }

    fun hideController() {
        playerView?.setUseController(false)
        playerView?.hideController()
    }

    fun hideControllerImmediately() {
        playerView?.setUseController(false)
        playerView?.hideController()
    }

    /**
     * Modes 0 to 3 map to fill, fit, fixed-width and fixed-height. Any other value falls back to
     * fit.
     */
    fun setScalingMode(mode: Int) {
        playerView?.setResizeMode(
            when (mode) {
                0 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                1 -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                2 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                3 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        )
    }

    /**
     * The body of this external function comes from native code through JNI. Its result alone sets
     * isVod in play.
     */
    private external fun nativeIsVodUrl(url: String): Boolean

    /**
     * Its return value is the URL that buildMediaSource loads and that selectStreamUrl checks for
     * ".m3u8".
     */
    private external fun nativeSelectStreamUrl(url: String, retryCount: Int, hlsFallback: Boolean): String
}
