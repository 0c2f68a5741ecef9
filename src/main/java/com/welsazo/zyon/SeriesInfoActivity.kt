/*
 * Shows one series, built from the SeriesStream JSON passed in the launching intent, with a season
 * list and the episode list of the selected season. onCreate wires the views and adapters.
 * fetchAuthAndData then loads the last selected credentials on an IO coroutine, shows cached
 * episodes first and replaces them with the server's episode and season data. Episodes are grouped
 * by season into episodesBySeason and also kept as the flat, sorted allEpisodes list. That shared
 * state drives season selection, playback launches with a resume offer, and the continue-watching
 * button, which onResume recomputes along with the favourite state.
 */
package com.welsazo.zyon

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.welsazo.zyon.adapters.EpisodeAdapter
import com.welsazo.zyon.adapters.SeasonAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.models.SeriesSeason
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.services.MovieDetailsService
import com.welsazo.zyon.services.SeriesDetailsService
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.CacheKeys
import com.welsazo.zyon.utils.EpisodeProgressManager
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.SeriesFavoriteManager
import com.welsazo.zyon.utils.launchGuarded
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Activity que exibe detalhes de uma série, com suporte a temporadas e episódios.
 */
class SeriesInfoActivity : AppCompatActivity() {

    /**
     * Internal so code outside this class in the package can reach these; they are assigned in
     * onCreate before any view callback can use them.
     */
    internal lateinit var databaseHelper: DatabaseHelper
    internal lateinit var movieDetailsService: MovieDetailsService
    private lateinit var progressManager: EpisodeProgressManager
    private lateinit var favoriteManager: SeriesFavoriteManager

    private lateinit var recyclerSeasons: RecyclerView
    private lateinit var recyclerEpisodes: RecyclerView
    private lateinit var progressLoading: ProgressBar
    private lateinit var txtLoading: TextView
    private lateinit var imgBackdrop: ImageView
    private lateinit var txtSeriesName: TextView
    private lateinit var gradientBottomOverlay: View
    private lateinit var gradientOverlay: View
    private lateinit var btnFavSeries: AppCompatButton
    private lateinit var btnContinueWatching: AppCompatButton

    private lateinit var seasonAdapter: SeasonAdapter
    internal lateinit var episodeAdapter: EpisodeAdapter

    /**
     * Parsed once from the intent; stays null when the extra is missing, and every later use
     * checks for null.
     */
    private var series: SeriesStream? = null
    /**
     * These stay null until credentials are assigned; playEpisode, resumePlayback, toggleFavorite
     * and loadEpisodeDetails all check them before use.
     */
    internal var username: String? = null
    internal var serverUrl: String? = null
    internal var password: String? = null
    /**
     * Series-level TMDB id, written from the IO coroutine in fetchAuthAndData; loadEpisodeDetails
     * uses it when an episode has no id of its own.
     */
    internal var tmdbId: Long? = null

    private val seriesDetailsService = SeriesDetailsService()

    /**
     * Keyed by seasonNumber, each list sorted by season then episode number; replaced as a whole
     * in populateSeriesData, so readers never see a half-built map.
     */
    private var episodesBySeason: Map<Int, List<SeriesEpisode>> = emptyMap()
    private var allEpisodes: List<SeriesEpisode> = emptyList()
    private var continueEpisode: SeriesEpisode? = null
    /**
     * Set together with continueEpisode only by refreshContinueWatching; both are null whenever
     * the button is hidden.
     */
    private var continueProgress: EpisodeProgressManager.EpisodeProgress? = null

    // Mantém referências para cancelar jobs ao destruir a Activity
    private val pendingJobs: MutableMap<String, Job> = ConcurrentHashMap()

    /**
     * Order matters: bindViews must run before loadSeriesFromIntent, which writes the title view,
     * and the series must be parsed before setupAdapters and loadBackdrop read its cover. finish()
     * does not stop this method, so with no series the rest still runs: loadBackdrop returns early
     * and fetchAuthAndData only hides the loader.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.p)

        BackgroundManager.setActivityBackground(this)
        ImageLoader.loadPosterInto(findViewById(R.id.k1), this)

        // Inicializações
        databaseHelper = DatabaseHelper.getInstance(this)
        movieDetailsService = MovieDetailsService(this)
        progressManager = EpisodeProgressManager.getInstance(this)
        favoriteManager = SeriesFavoriteManager.getOrCreate(this)

        bindViews()
        loadSeriesFromIntent()
        setupAdapters()
        loadBackdrop()
        bindBackButton()
        bindActionButtons()
        fetchAuthAndData()
    }

    /**
     * Each detail job's completion handler also removes its own key, so the clear covers any
     * entries left over after cancellation.
     */
    public override fun onDestroy() {
        // Cancela todos os jobs pendentes para evitar leaks
        pendingJobs.values.forEach { it.cancel() }
        pendingJobs.clear()
        super.onDestroy()
    }

    /**
     * Runs after returning from the player, so resume progress and episode rows reflect what was
     * just watched.
     */
    public override fun onResume() {
        super.onResume()
        refreshContinueWatching()
        refreshEpisodes()
        updateFavoriteButton()
    }

    private fun bindViews() {
        recyclerSeasons = findViewById(R.id.w2)
        recyclerEpisodes = findViewById(R.id.p2)
        progressLoading = findViewById(R.id.Y1)
        txtLoading = findViewById(R.id.n3)
        imgBackdrop = findViewById(R.id.e1)
        txtSeriesName = findViewById(R.id.R3)
        gradientBottomOverlay = findViewById(R.id.y0)
        gradientOverlay = findViewById(R.id.z0)
        btnFavSeries = findViewById(R.id.s)
        // Hidden until refreshContinueWatching finds valid saved progress for this series.
        btnContinueWatching = findViewById<AppCompatButton>(R.id.n).apply {
            visibility = View.GONE
        }

        gradientOverlay.alpha = 1f
        gradientBottomOverlay.alpha = 0.8f

        recyclerSeasons.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerEpisodes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * A missing or blank extra shows a message and closes the screen; otherwise the title comes
     * from the parsed series, or is blank when it has no title.
     */
    private fun loadSeriesFromIntent() {
        val json = intent.getStringExtra(EXTRA_SERIES_JSON)
        if (json.isNullOrBlank()) {
            Toast.makeText(this, R.string.G, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        series = Gson().fromJson(json, SeriesStream::class.java)
        txtSeriesName.text = series?.title.orEmpty()
    }

    private fun setupAdapters() {
        // Seasons without a number map to key 0, which shows an empty list unless episodes were
        // grouped under 0.
        seasonAdapter = SeasonAdapter { season, _ ->
            selectSeason(season.seasonNumber ?: 0)
        }
        recyclerSeasons.adapter = seasonAdapter

        // The cover is preferred here, while loadBackdrop prefers the first backdrop, so the two
        // fallbacks run in opposite order.
        val fallbackPoster = series?.cover ?: series?.backdropPath?.firstOrNull()
        episodeAdapter = EpisodeAdapter(
            onEpisodeClick = { playEpisode(it) },
            onEpisodeFocus = { loadEpisodeDetails(it) },
            fallbackImage = fallbackPoster,
            seriesId = username
        )
        recyclerEpisodes.adapter = episodeAdapter
    }

    private fun loadBackdrop() {
        val backdrop = series?.backdropPath?.firstOrNull() ?: series?.cover
        if (backdrop == null) return

        // A CustomTarget is used instead of into(imgBackdrop) so the gradient overlays can be
        // reset when the load ends, on both success and failure.
        Glide.with(this)
            .load(backdrop)
            .placeholder(R.drawable.j)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    imgBackdrop.setImageDrawable(resource)
                    gradientOverlay.alpha = 1f
                    gradientBottomOverlay.alpha = 0.8f
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    imgBackdrop.setImageDrawable(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    imgBackdrop.setImageDrawable(errorDrawable)
                    gradientOverlay.alpha = 1f
                    gradientBottomOverlay.alpha = 0.8f
                }
            })
    }

    private fun bindBackButton() {
        findViewById<TextView>(R.id.n4).apply {
            setOnClickListener { finish() }
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setTextColor(if (hasFocus) getColor(R.color.R5) else getColor(R.color.b1))
            }
            // Only ACTION_DOWN of DPAD_CENTER or ENTER closes the screen and is consumed; other
            // keys and the matching ACTION_UP return false so normal handling continues.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    finish()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun bindActionButtons() {
        // Called first so the label is correct before the credentials arrive; at this point it
        // always shows the not-favourited state.
        updateFavoriteButton()

        btnFavSeries.setOnClickListener { toggleFavorite() }
        // Focus is shown by opacity alone: 1.0 when focused, 0.85 otherwise.
        btnFavSeries.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> btnFavSeries.alpha = if (hasFocus) 1f else 0.85f }

        btnContinueWatching.setOnClickListener { resumePlayback() }
        btnContinueWatching.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> btnContinueWatching.alpha = if (hasFocus) 1f else 0.85f }
    }

    internal fun updateFavoriteButton() {
        // Does nothing when no series was parsed.
        val currentSeries = series ?: return
        val currentUser = username.orEmpty()
        // Until the credentials are loaded, the series always shows as not favourited.
        // fetchAuthAndData calls this again once the username is known. No tmdb id is passed, as
        // in the series list, so both screens check the same stored hash.
        val isFav = if (currentUser.isNotEmpty()) {
            favoriteManager.isFavorite(currentSeries, currentUser)
        } else false

        if (isFav) {
            btnFavSeries.text = "Favoritado"
            btnFavSeries.setCompoundDrawablesWithIntrinsicBounds(R.drawable.l0, 0, 0, 0)
            btnFavSeries.setTextColor(getColor(R.color.R5))
        } else {
            btnFavSeries.text = "Favoritar"
            btnFavSeries.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m0, 0, 0, 0)
            btnFavSeries.setTextColor(getColor(R.color.O6))
        }
    }

    /**
     * A season number with no episodes yields an empty list rather than an error.
     */
    private fun selectSeason(seasonNumber: Int) {
        val seasonEpisodes = episodesBySeason[seasonNumber].orEmpty()
        episodeAdapter.setEpisodes(seasonEpisodes)
        // Prefetch dos primeiros 3 episódios para detalhes
        seasonEpisodes.take(3).forEach { loadEpisodeDetails(it) }
    }

    /**
     * Called twice per load: once with cached episodes and no season metadata, then with fresh
     * episodes and the API seasons. An empty list shows a message and keeps whatever was displayed
     * before.
     */
    internal fun populateSeriesData(episodes: List<SeriesEpisode>, seasons: List<SeriesSeason>?) {
        if (episodes.isEmpty()) {
            Toast.makeText(this, getString(R.string.P), Toast.LENGTH_SHORT).show()
            return
        }

        // Episodes of season 2 arriving as E3, E1 end up as E1, E3 under key 2; allEpisodes holds
        // every season in the same order.
        val grouped = episodes.groupBy { it.seasonNumber }
        episodesBySeason = grouped.mapValues { entry ->
            entry.value.sortedWith(compareBy({ it.seasonNumber }, { it.episodeNumber }))
        }
        allEpisodes = episodes.sortedWith(compareBy({ it.seasonNumber }, { it.episodeNumber }))

        // Combina estrutura de temporadas da API (com overview, notas, imagens) com dados derivados dos episódios
        val mergedSeasons = mergeSeasons(buildSeasons(episodesBySeason), seasons)

        seasonAdapter.setSeasons(mergedSeasons)
        // Clears the old episode rows so none from the previous load stay visible until a season
        // is selected.
        episodeAdapter.setEpisodes(emptyList())

        if (mergedSeasons.isNotEmpty()) {
            seasonAdapter.selectSeason(0)
        }

        // Must follow the assignment of allEpisodes, since refreshContinueWatching hides the
        // button while that list is empty.
        refreshContinueWatching()
    }

    /**
     * One season per key in ascending order, named from its number, with the episode count taken
     * from the grouped list and no metadata; for keys 1 and 3 this gives two entries, and season 2
     * is absent.
     */
    private fun buildSeasons(grouped: Map<Int, List<SeriesEpisode>>): List<SeriesSeason> {
        return grouped.entries.sortedBy { it.key }.map { (seasonNumber, eps) ->
            SeriesSeason(
                airDate = null,
                episodeCount = eps.size,
                id = seasonNumber.toLong(),
                name = "Temporada $seasonNumber",
                overview = null,
                seasonNumber = seasonNumber,
                voteAverage = null,
                cover = null,
                coverBig = null
            )
        }
    }

    /**
     * Mescla a lista derivada dos episódios com os metadados oficiais de temporada retornados pela API.
     */
    private fun mergeSeasons(
        base: List<SeriesSeason>,
        apiSeasons: List<SeriesSeason>?
    ): List<SeriesSeason> {
        // Cached loads pass null here, so they keep the plain derived seasons.
        if (apiSeasons.isNullOrEmpty()) return base

        // Seasons without a number are dropped; if two API entries share a number, associateBy
        // keeps the last one.
        val apiBySeason = apiSeasons.filterNotNull().filter { it.seasonNumber != null }
            .associateBy { it.seasonNumber }

        // Only seasons that have episodes appear, since the result follows base; API seasons with
        // no episodes are ignored. API values win for metadata, but the episode count stays the
        // one counted from episodes because base always sets it.
        return base.map { season ->
            val apiSeason = apiBySeason[season.seasonNumber]
            if (apiSeason == null) season else {
                season.copy(
                    airDate = apiSeason.airDate ?: season.airDate,
                    episodeCount = season.episodeCount ?: apiSeason.episodeCount,
                    id = apiSeason.id ?: season.id,
                    name = apiSeason.name?.takeIf { it.isNotBlank() } ?: season.name,
                    overview = apiSeason.overview ?: season.overview,
                    seasonNumber = season.seasonNumber, // mantém índice original para agrupar episódios
                    voteAverage = apiSeason.voteAverage ?: season.voteAverage,
                    cover = apiSeason.cover ?: season.cover,
                    coverBig = apiSeason.coverBig ?: season.coverBig
                )
            }
        }
    }

    /**
     * Skips episodes that already have an overview, calls made before the username is known, and
     * episodes when neither the episode nor the series has a TMDB id.
     */
    private fun loadEpisodeDetails(episode: SeriesEpisode) {
        if (!episode.overview.isNullOrBlank()) return

        val currentUser = username ?: return
        val episodeTmdbId = episode.tmdbId
        if (episodeTmdbId == null && tmdbId == null) return

        // One request at a time per episode and user. The completion handler removes the key,
        // so a later call can fetch again.
        val key = "${episode.episodeId}_$currentUser"
        if (key in pendingJobs) return

        // The fetch runs on IO; the series tmdbId it may fall back to is read when the job runs,
        // not when it is queued.
        val job = launchGuarded("SeriesInfoActivity", dispatcher = Dispatchers.IO) {
            fetchEpisodeOverview(episodeTmdbId, episode, currentUser)
        }
        pendingJobs[key] = job
        // Keys are removed on any completion, including failure and cancellation, so a later focus
        // retries.
        job.invokeOnCompletion { pendingJobs.remove(key) }
    }

    /**
     * Builds the per-episode progress key from the same fields refreshContinueWatching uses, so
     * both read the same saved record.
     */
    private fun playEpisode(episode: SeriesEpisode) {
        val currentUser = username
        val currentServer = serverUrl
        val currentPass = password
        val seriesTitle = series?.title

        if (currentUser == null || currentServer == null || currentPass == null) {
            Toast.makeText(this, "Credenciais não disponíveis", Toast.LENGTH_SHORT).show()
            return
        }

        val episodeCacheKey = CacheKeys.episodeKey(
            episode.episodeId,
            episode.seriesId,
            episode.tmdbId,
            episode.title,
            episode.seasonNumber,
            episode.episodeNumber
        )
        val savedProgress = progressManager.getProgress(episode.episodeId, currentUser, episodeCacheKey)
        val seasonEpisodes = episodesBySeason[episode.seasonNumber].orEmpty()
        // An episode missing from its season list gives -1, which becomes start index 0 below.
        val startIndex = seasonEpisodes.indexOfFirst { it.episodeId == episode.episodeId }

        // A resume prompt appears only for unfinished progress past 5 seconds; at 4,000 ms
        // playback simply starts from 0.
        if (savedProgress != null && !savedProgress.isCompleted && savedProgress.currentPosition > 5000L) {
            showResumeDialog(episode, savedProgress, seasonEpisodes, startIndex.takeIf { it >= 0 } ?: 0, currentUser, currentServer, currentPass, seriesTitle)
        } else {
            launchPlayer(episode, seasonEpisodes, startIndex.takeIf { it >= 0 } ?: 0, currentUser, currentServer, currentPass, seriesTitle, 0L)
        }
    }

    /**
     * The extra keys must match the ones SeriesVideoPlayerActivity reads; the whole season list is
     * serialised so the player can move between episodes.
     */
    private fun launchPlayer(
        episode: SeriesEpisode,
        episodes: List<SeriesEpisode>,
        startIndex: Int,
        serverUsername: String,
        serverUrl: String,
        serverPass: String,
        seriesTitle: String?,
        startPosition: Long
    ) {
        val intent = Intent(this, SeriesVideoPlayerActivity::class.java).apply {
            val gson = Gson()
            putExtra("episode_json", gson.toJson(episode))
            putExtra("all_episodes_json", gson.toJson(episodes))
            putExtra("current_index", startIndex)
            putExtra("series_id", episode.seriesId)
            putExtra("series_title", seriesTitle)
            putExtra("username", serverUsername)
            putExtra("server_url", serverUrl)
            putExtra("password", serverPass)
            putExtra("start_position", startPosition)
        }
        startActivity(intent)
    }

    /**
     * Uses the pair chosen by refreshContinueWatching and starts directly at the saved position,
     * with no dialog.
     */
    private fun resumePlayback() {
        val episode = continueEpisode
        val progress = continueProgress
        val currentUser = username
        val currentServer = serverUrl
        val currentPass = password
        val seriesTitle = series?.title

        if (episode == null || progress == null || currentUser == null || currentServer == null || currentPass == null) {
            Toast.makeText(this, "Nenhum episódio para retomar", Toast.LENGTH_SHORT).show()
            return
        }

        // If the season is no longer in the map, the player gets a one-item list holding just this
        // episode.
        val seasonEpisodes = episodesBySeason[episode.seasonNumber].orEmpty().ifEmpty { listOf(episode) }
        val startIndex = seasonEpisodes.indexOfFirst { it.episodeId == episode.episodeId }.takeIf { it >= 0 } ?: 0

        launchPlayer(episode, seasonEpisodes, startIndex, currentUser, currentServer, currentPass, seriesTitle, progress.currentPosition)
    }

    private fun showResumeDialog(
        episode: SeriesEpisode,
        progress: EpisodeProgressManager.EpisodeProgress,
        episodes: List<SeriesEpisode>,
        startIndex: Int,
        serverUsername: String,
        serverUrl: String,
        serverPass: String,
        seriesTitle: String?
    ) {
        // 1,200,000 ms watched of 2,400,000 ms gives 50.
        val percentage = ((progress.currentPosition.toDouble() / progress.totalDuration) * 100).toInt()
        val timeStr = formatDuration(progress.currentPosition)

        val dialogView = layoutInflater.inflate(R.layout.B, null)
        val txtDialogTitle = dialogView.findViewById<TextView>(R.id.W2)
        val txtDialogMessage = dialogView.findViewById<TextView>(R.id.V2)
        val btnResume = dialogView.findViewById<Button>(R.id.J)
        val btnRestart = dialogView.findViewById<Button>(R.id.H)
        val btnCancel = dialogView.findViewById<Button>(R.id.k)

        // With an episode code the title becomes "S01E02 - Name", trimmed when the name is empty;
        // otherwise the episode title or a fallback string is used.
        val title = if (episode.episodeCode != null) {
            "${episode.episodeCode} - ${episode.title.orEmpty()}".trim()
        } else {
            episode.title ?: getString(R.string.b)
        }
        txtDialogTitle.text = title
        txtDialogMessage.text = "Você parou em $timeStr ($percentage%). Como deseja continuar?"

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        // Both playback buttons launch before dismissing; Cancel only closes the dialog.
        btnResume.setOnClickListener {
            launchPlayer(episode, episodes, startIndex, serverUsername, serverUrl, serverPass, seriesTitle, progress.currentPosition)
            dialog.dismiss()
        }

        btnRestart.setOnClickListener {
            launchPlayer(episode, episodes, startIndex, serverUsername, serverUrl, serverPass, seriesTitle, 0L)
            dialog.dismiss()
        }

        btnCancel.setOnClickListener { dialog.dismiss() }

        // Focuses Resume on show so a D-pad user can confirm right away.
        dialog.setOnShowListener { btnResume.requestFocus() }
        // Transparent window so only the inflated layout's own background is visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "01:02:05"; 125,000 ms gives "02:05"
     * with no hours field.
     */
    private fun formatDuration(ms: Long): String {
        val seconds = (ms / 1000) % 60
        val minutes = (ms / (1000 * 60)) % 60
        val hours = (ms / (1000 * 60 * 60))

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    internal fun showLoading(show: Boolean) {
        progressLoading.visibility = if (show) View.VISIBLE else View.GONE
        txtLoading.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Runs on IO and switches to Main for every UI change. A missing series id or missing saved
     * credentials hides the loader and stops here.
     */
    private fun fetchAuthAndData() {
        launchGuarded("SeriesInfoActivity", dispatcher = Dispatchers.IO) {
            val seriesId = series?.seriesId
            if (seriesId == null) {
                withContext(Dispatchers.Main) { showLoading(false) }
                return@launchGuarded
            }
            val auth = databaseHelper.getLastSelectedAuth()
            if (auth == null) {
                withContext(Dispatchers.Main) { showLoading(false) }
                return@launchGuarded
            }

            withContext(Dispatchers.Main) { applySavedAuth(auth) }

            // Cached episodes are read for all seasons, since season is null.
            val cachedEpisodes = databaseHelper.getSeriesEpisodes(
                username = auth.username,
                seriesId = seriesId,
                season = null
            )

            // Primeiro mostrar dados em cache (se existirem)
            if (cachedEpisodes.isNotEmpty()) {
                // Cached data is shown without season metadata; the fresh result below replaces
                // it.
                withContext(Dispatchers.Main) { populateSeriesData(cachedEpisodes, null) }
            }

            withContext(Dispatchers.Main) { showLoading(true) }

            // Então buscar dados atualizados
            val seriesInfo = seriesDetailsService.getSeriesInfo(
                serverUrl = auth.serverUrl,
                username = auth.username,
                password = auth.password,
                seriesId = seriesId
            )

            if (seriesInfo != null) {
                tmdbId = seriesInfo.info?.tmdbId?.toLong()
                val fallbackPoster = series?.cover ?: series?.backdropPath?.firstOrNull()
                val episodes = seriesDetailsService.buildEpisodeList(seriesInfo, seriesId, fallbackPoster)

                // The cache is rewritten before the UI update, so the next visit starts from this
                // data.
                databaseHelper.replaceSeriesEpisodes(auth.username, seriesId, episodes)
                withContext(Dispatchers.Main) {
                    populateSeriesData(episodes, seriesInfo.seasons)
                    showLoading(false)
                }
            } else {
                withContext(Dispatchers.Main) {
                    showLoading(false)
                    Toast.makeText(
                        this@SeriesInfoActivity,
                        getString(R.string.b),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Rebinds every visible row so any per-episode state the adapter shows is redrawn after
     * playback.
     */
    private fun refreshEpisodes() {
        if (::episodeAdapter.isInitialized) {
            episodeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Needs a known username; the manager's return value says whether the series was added or
     * removed, then the button is redrawn from stored state.
     */
    private fun toggleFavorite() {
        val currentSeries = series ?: return
        val currentUser = username
        if (currentUser.isNullOrEmpty()) {
            Toast.makeText(this, "Usuário não identificado", Toast.LENGTH_SHORT).show()
            return
        }
        val isAdded = favoriteManager.toggleFavorite(currentSeries, currentUser)
        Toast.makeText(this, if (isAdded) "Adicionado aos favoritos" else "Removido dos favoritos", Toast.LENGTH_SHORT).show()
        updateFavoriteButton()
    }

    /**
     * Picks the most recently watched unfinished episode of this series with more than 5 seconds
     * played. Every exit that finds none clears both fields and hides the button, so
     * resumePlayback then shows its message.
     */
    internal fun refreshContinueWatching() {
        val currentSeries = series
        val seriesId = currentSeries?.seriesId
        val currentUser = username

        if (currentUser.isNullOrBlank() || seriesId == null || allEpisodes.isEmpty()) {
            continueEpisode = null
            continueProgress = null
            btnContinueWatching.visibility = View.GONE
            return
        }

        // Failures while reading progress are treated as no progress.
        val allProgress = try {
            progressManager.getRecentEpisodes(currentUser)
        } catch (e: Exception) {
            emptyList()
        }
        val lastProgress = allProgress
            .filter { it.seriesId == seriesId && it.currentPosition > 5_000 && !it.isCompleted }
            .maxByOrNull { it.lastWatched }

        if (lastProgress == null) {
            continueEpisode = null
            continueProgress = null
            btnContinueWatching.visibility = View.GONE
            return
        }

        // The stored hash must equal the key rebuilt from the current episode data; if the
        // episode's title, numbers or ids have changed since it was watched, the old progress is
        // not offered.
        val episodeMatch = allEpisodes.firstOrNull { it.episodeId == lastProgress.episodeId }
        val key = episodeMatch?.let {
            CacheKeys.episodeKey(it.episodeId, it.seriesId, it.tmdbId, it.title, it.seasonNumber, it.episodeNumber)
        }

        if (episodeMatch == null || key != lastProgress.contentHash) {
            continueEpisode = null
            continueProgress = null
            btnContinueWatching.visibility = View.GONE
            return
        }

        continueEpisode = episodeMatch
        continueProgress = lastProgress
        btnContinueWatching.apply {
            visibility = View.VISIBLE
            isEnabled = true
        }
    }

    companion object {
        /**
         * Callers put the serialised SeriesStream under this key; a blank or missing value closes
         * the screen.
         */
        const val EXTRA_SERIES_JSON = "extra_series_json"

        /** Sort keys of the episode order in populateSeriesData: season first, then episode. */
        @JvmStatic
        fun sortKeyBySeasonNumber(episode: SeriesEpisode): Int = episode.seasonNumber

        /**
         * Same season-then-episode ordering; the sort in populateSeriesData uses lambdas that read
         * the same fields.
         */
        @JvmStatic
        fun sortKeyByEpisodeNumber(episode: SeriesEpisode): Int = episode.episodeNumber
    }
}
