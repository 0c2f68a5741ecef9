/*
 * Builds a five-column grid of movies and series limited by the configured kids keyword list, with
 * a search field and All, Favorites and Recents toggles. onCreate reads the last selected login
 * and the keyword list, turns the keywords into matching VOD category ids, then starts the first
 * load. It stops early with a message when either the login or the list is missing. The All view
 * pages through databaseHelper.queryKidsContent as the grid scrolls, while Favorites and Recents
 * build one complete list from the favorite and progress managers and filter it in memory. The
 * loading and reloadPending flags keep a single load running at a time, and successful loads
 * finish in appendPage or replaceItems, which update items and hand the adapter a copy.
 */
package com.welsazo.zyon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsazo.zyon.adapters.KidsContentAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.KidsContentItem
import com.welsazo.zyon.models.KidsContentPage
import com.welsazo.zyon.models.KidsContentType
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.EpisodeProgressManager
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.SeriesFavoriteManager
import com.welsazo.zyon.utils.VodDialogHelper
import com.welsazo.zyon.utils.VodFavoriteManager
import com.welsazo.zyon.utils.VodProgressManager
import com.welsazo.zyon.utils.launchGuarded
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KidsActivity : AppCompatActivity() {

    private lateinit var recyclerKids: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyState: TextView
    private lateinit var searchField: EditText
    private lateinit var allButton: Button
    private lateinit var favoritesButton: Button
    private lateinit var recentsButton: Button
    private lateinit var adapter: KidsContentAdapter

    private lateinit var databaseHelper: DatabaseHelper
    private lateinit var vodProgressManager: VodProgressManager
    private lateinit var vodFavoriteManager: VodFavoriteManager
    private lateinit var seriesFavoriteManager: SeriesFavoriteManager
    private lateinit var episodeProgressManager: EpisodeProgressManager

    private val gson = Gson()
    /**
     * Backing list for the grid, changed only outside the withContext(Dispatchers.IO) blocks. The
     * adapter always receives a toList() copy, so later clear and addAll calls never alter a list
     * the adapter already holds.
     */
    private val items = mutableListOf<KidsContentItem>()
    private var username: String? = null
    private var defaultCategories: List<String> = emptyList()
    /**
     * VOD category ids whose names contain a keyword. Movies in Favorites and Recents pass only
     * when one of their category keys is in this set, and an empty set lets no movie through.
     */
    private var kidsCategoryIds: Set<String> = emptySet()
    private var categoryNames: Map<String, String> = emptyMap()
    private var filterKeywords: List<String> = emptyList()
    /**
     * Lowercased, non-numeric configured names, used as substring matches against series genres
     * and category names; for example the keyword "kids" matches the genre "animation, kids".
     */
    private var kidsKeywords: List<String> = emptyList()
    /**
     * Offset for the next All query. It returns to 0 on reset, grows in appendPage, and
     * replaceItems sets it to the list size.
     */
    private var loadedCount = 0
    /**
     * True from the start of a load until its result is applied. While it is set, loadKidsContent
     * returns at once and the scroll listener asks for nothing.
     */
    private var loading = false
    private var reloadPending = false
    /**
     * Comes from the last All page; Favorites and Recents set it to false so scrolling never asks
     * for another page.
     */
    private var hasMore = true
    /**
     * Uptime in milliseconds of the last repeated D-pad-down event that dispatchKeyEvent let
     * through.
     */
    private var lastKeyTime = 0L
    private var filter: KidsFilter = KidsFilter.ALL

    /**
     * Rows per query; with five columns, 60 items fill 12 grid rows.
     */
    private val pageLimit = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.activity_kids)
        BackgroundManager.setActivityBackground(this)
        BackgroundManager.setViewBackground(findViewById(R.id.background_image), this)
        BackgroundManager.setImageViewBackground(findViewById(R.id.background_image), this)

        // Configurar poster (con id alternativo)
        val posterView = findViewById<ImageView>(R.id.poster_image)
            ?: findViewById<ImageView>(R.id.poster_fallback)
        ImageLoader.loadPosterInto(posterView, this)

        // These helpers must be assigned before loadUsername, which reads databaseHelper.
        databaseHelper = DatabaseHelper.getInstance(this)
        vodProgressManager = VodProgressManager.getOrCreate(this)
        vodFavoriteManager = VodFavoriteManager.getInstance(this)
        seriesFavoriteManager = SeriesFavoriteManager.getOrCreate(this)
        episodeProgressManager = EpisodeProgressManager.getInstance(this)

        recyclerKids = findViewById(R.id.recycler_kids)
        progressBar = findViewById(R.id.progress_bar)
        emptyState = findViewById(R.id.empty_state)
        searchField = findViewById(R.id.search_field)
        allButton = findViewById(R.id.button_all)
        favoritesButton = findViewById(R.id.button_favorites)
        recentsButton = findViewById(R.id.button_recents)

        findViewById<ImageButton>(R.id.button_back).setOnClickListener {
            hideKeyboard()
            finish()
        }
        setupRecycler()

        // Obtener usuario
        loadUsername()

        // Obtener categorías por defecto desde PanelService
        val configuredCategories = PanelService.getKidsFilterList(this)
        // Entries are trimmed and lowercased, and blank ones are dropped, so every later
        // comparison works on lowercase text; for example " Kids " becomes "kids".
        defaultCategories = configuredCategories
            .map { it.trim().lowercase(Locale.getDefault()) }
            .filter { it.isNotEmpty() }

        // Either early return skips setupSearchField, setupFilterButtons and the first load, so
        // the screen shows only the message and the back button.
        if (defaultCategories.isEmpty()) {
            updateEmptyState(true, getString(R.string.no_kids_categories))
            return
        }

        val currentUsername = username
        if (currentUsername == null) {
            updateEmptyState(true, getString(R.string.no_user_logged_in))
            return
        }

        // Must run before the first load, because loadKidsContent reads filterKeywords and the
        // Favorites and Recents checks read kidsCategoryIds and kidsKeywords.
        loadKidsFilters(currentUsername)
        setupSearchField()
        setupFilterButtons()
        loadKidsContent(true)
    }

    override fun onBackPressed() {
        // The first Back press while typing only leaves the search field; the next one closes the
        // screen.
        if (searchField.hasFocus()) {
            searchField.clearFocus()
            hideKeyboard()
            return
        }
        super.onBackPressed()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Only auto-repeated presses (repeatCount > 0) are throttled, so a single press always
            // passes. Example: repeats at 1000, 1050, 1100 and 1160 ms let 1000 through, drop 1050
            // and 1100 (less than 150 ms later), and let 1160 through.
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount > 0) {
                // Solo aplicar throttle si estamos en el RecyclerView
                if (recyclerKids.hasFocus()) {
                    val now = SystemClock.uptimeMillis()
                    if (now - lastKeyTime < 150) {
                        return true // Ignorar evento si ha pasado poco tiempo
                    }
                    lastKeyTime = now
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun setupRecycler() {
        // Each card click goes to handleItemClick, which picks the movie or series path from the
        // item type.
        adapter = KidsContentAdapter { item ->
            handleItemClick(item)
        }
        recyclerKids.adapter = adapter
        recyclerKids.setHasFixedSize(true)
        recyclerKids.layoutManager = GridLayoutManager(this, 5)
        recyclerKids.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and scroll events with no movement are ignored, so loading is
                // only triggered while moving toward the end.
                if (dy <= 0) return
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val totalItems = layoutManager.itemCount
                // Fetches the next page once the last visible position is within six of the end;
                // with 60 items, reaching position 54 triggers it.
                if (!loading && hasMore && lastVisible >= totalItems - 6) {
                    loadKidsContent()
                }
            }
        })
    }

    private fun setupSearchField() {
        searchField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed before comparing, so adding or removing only surrounding
                // spaces does not reload; "cat" and "cat " give the same query.
                val normalized = s?.toString()?.trim().orEmpty()
                if (normalized == searchQuery) return
                searchQuery = normalized
                loadKidsContent(reset = true)
            }
        })
        // The search already ran through the text watcher, so the editor action only closes the
        // keyboard, and returning true consumes the action.
        searchField.setOnEditorActionListener { _, _, _ ->
            hideKeyboard()
            searchField.clearFocus()
            true
        }
    }

    private fun setupFilterButtons() {
        updateFilterButtons()
        allButton.setOnClickListener { selectFilter(KidsFilter.ALL) }
        favoritesButton.setOnClickListener { selectFilter(KidsFilter.FAVORITES) }
        recentsButton.setOnClickListener { selectFilter(KidsFilter.RECENTS) }
    }

    /**
     * Trimmed search text. The All view passes it to queryKidsContent (null when blank), while
     * Favorites and Recents apply it with filterBySearch.
     */
    private var searchQuery: String = ""

    private fun selectFilter(selected: KidsFilter) {
        // The buttons act as toggles: pressing the active Favorites or Recents button again
        // returns to ALL, and ALL always selects ALL.
        val next = if (selected == KidsFilter.ALL || filter == selected) KidsFilter.ALL else selected
        // Pressing the button of the filter already shown does nothing, so it does not trigger a
        // reload.
        if (next == filter) return
        filter = next
        updateFilterButtons()
        loadKidsContent(reset = true)
    }

    private fun handleItemClick(item: KidsContentItem) {
        when (item.type) {
            KidsContentType.MOVIE -> openVodDialog(item.contentId)
            KidsContentType.SERIES -> openSeriesInfo(item.contentId)
        }
    }

    private fun openSeriesInfo(contentId: Long) {
        // With no user this returns silently, while an invalid id shows a toast.
        val currentUsername = username ?: return
        if (contentId <= 0L) {
            Toast.makeText(this, R.string.invalid_content, Toast.LENGTH_SHORT).show()
            return
        }
        launchGuarded("KidsActivity") {
            // Looks the series up by its id as a one-element list off the main thread and keeps
            // the first match.
            val seriesStream = withContext(Dispatchers.IO) {
                databaseHelper.loadSeriesStreamsByIds(
                    currentUsername,
                    listOf(contentId.toString())
                ).firstOrNull()
            }
            if (seriesStream == null) {
                Toast.makeText(this@KidsActivity, R.string.no_content_available, Toast.LENGTH_SHORT).show()
                return@launchGuarded
            }

            val intent = Intent(this@KidsActivity, SeriesInfoActivity::class.java)
            // SeriesInfoActivity receives the whole series record as JSON under this extra key.
            intent.putExtra("extra_series_json", gson.toJson(seriesStream))
            startActivity(intent)
        }
    }

    private fun openVodDialog(contentId: Long) {
        val currentUsername = username
        // Unlike openSeriesInfo, a missing or blank username here shows the invalid-content toast.
        if (contentId <= 0L || currentUsername.isNullOrBlank()) {
            Toast.makeText(this, R.string.invalid_content, Toast.LENGTH_SHORT).show()
            return
        }
        launchGuarded("KidsActivity") {
            val vodStream = withContext(Dispatchers.IO) {
                databaseHelper.getVodStreamsByIds(
                    currentUsername,
                    listOf(contentId.toString())
                ).firstOrNull()
            }
            if (vodStream == null) {
                Toast.makeText(this@KidsActivity, R.string.no_content_available, Toast.LENGTH_SHORT).show()
                return@launchGuarded
            }

            VodDialogHelper.show(this@KidsActivity, vodStream, currentUsername)
        }
    }

    private fun loadUsername() {
        // The user is taken from the last selected saved login; null leaves username unset, and
        // onCreate then shows the no-user message.
        val lastAuth: SavedAuth? = databaseHelper.getLastSelectedAuth()
        username = lastAuth?.username
    }

    private fun loadKidsFilters(currentUsername: String) {
        // Ignorar entradas vacías o numéricas
        val normalizedNames = defaultCategories
            .mapNotNull { category ->
                category.takeIf { it.isNotEmpty() && it.toIntOrNull() == null }
                    ?.lowercase(Locale.getDefault())
            }

        // Example: configured ["kids", "12", "cartoon"] gives the keywords ["kids", "cartoon"].
        // Lowercasing again changes nothing because defaultCategories is already lowercase.
        kidsKeywords = normalizedNames
        val categoryIds = resolveCategoryIds(currentUsername, kidsKeywords)
        kidsCategoryIds = categoryIds.toSet()
        filterKeywords = kidsKeywords
    }

    private fun resolveCategoryIds(currentUsername: String, categoryNames: List<String>): List<String> {
        if (categoryNames.isEmpty()) return emptyList()

        // Only "vod" categories are read, so the resolved ids apply to movies, and series are
        // matched by genre instead.
        val rawCategories = databaseHelper.loadCategoriesJson(currentUsername, "vod")
            ?: return emptyList()

        return try {
            val listType = object : TypeToken<List<Category>>() {}.type
            // A null parse result is treated as an empty category list.
            val categories: List<Category> = gson.fromJson(rawCategories, listType) ?: emptyList()
            // Guardar nombres de categorias
            this.categoryNames = categories.associate { it.categoryId to it.categoryName }

            categories.mapNotNull { category ->
                val name = category.categoryName.lowercase(Locale.getDefault())
                // A category matches when its lowercase name contains any keyword as a substring;
                // "kids" matches both "Kids Movies" and "Anime Kids".
                if (categoryNames.any { keyword ->
                        name.contains(keyword)
                    }) {
                    category.categoryId
                } else {
                    null
                }
            }.distinct()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun updateFilterButtons() {
        // Exactly one button is marked selected, matching the current filter.
        allButton.isSelected = filter == KidsFilter.ALL
        favoritesButton.isSelected = filter == KidsFilter.FAVORITES
        recentsButton.isSelected = filter == KidsFilter.RECENTS
    }

    private fun loadKidsContent(reset: Boolean = false) {
        // While a load is running, calls return at once. A search or filter change made during
        // that time reloads once that load ends.
        if (loading) {
            if (reset) reloadPending = true
            return
        }
        val currentUsername = username ?: return
        // Favorites and Recents take their own path, which loads the whole list at once instead of
        // paging.
        if (filter != KidsFilter.ALL) {
            loadSpecialKidsContent(currentUsername, reset)
            return
        }
        if (reset) {
            // A reset empties the grid and restarts paging at offset 0 before the query runs.
            items.clear()
            adapter.submitList(items.toList())
            loadedCount = 0
            hasMore = true
            updateEmptyState(false)
        }
        // After the last page, further scroll requests end here.
        if (!hasMore) return

        loading = true
        updateProgressBar(true)

        launchGuarded("KidsActivity") {
            // Filled inside the IO block and read after it returns, so appendPage gets the raw row
            // count from before filtering.
            var consumed = 0
            val response = withContext(Dispatchers.IO) {
                // This falls back to the raw configured entries when every entry was numeric,
                // because loadKidsFilters keeps only non-numeric names as keywords.
                val kidsCategories = if (filterKeywords.isEmpty()) defaultCategories else filterKeywords
                val baseResponse = databaseHelper.queryKidsContent(
                    username = currentUsername,
                    genreTokens = kidsCategories,
                    limit = pageLimit,
                    offset = loadedCount,
                    searchQuery = searchQuery.takeIf { it.isNotBlank() }
                )
                consumed = baseResponse.items.size
                // Keeps the query's hasMore flag but replaces the rows with the genre-filtered,
                // progress-annotated ones.
                baseResponse.copy(
                    items = attachWatchProgress(
                        filterKidsGenres(baseResponse.items),
                        currentUsername
                    )
                )
            }

            appendPage(response, reset, consumed)
        }
    }

    private fun loadSpecialKidsContent(currentUsername: String, reset: Boolean) {
        if (reset) {
            items.clear()
            adapter.submitList(items.toList())
            loadedCount = 0
            // hasMore stays false on this path, so the scroll listener never pages a Favorites or
            // Recents list.
            hasMore = false
            updateEmptyState(false)
        }
        loading = true
        updateProgressBar(true)

        launchGuarded("KidsActivity") {
            // The finally block clears the spinner and the loading flag even when loading fails,
            // then runs any reload that was requested meanwhile.
            try {
                val results = withContext(Dispatchers.IO) {
                    // The filter is read when the block runs, so it matches the state at that
                    // moment.
                    val baseItems = when (filter) {
                        KidsFilter.FAVORITES -> loadFavorites(currentUsername)
                        KidsFilter.RECENTS -> loadRecents(currentUsername)
                        else -> emptyList()
                    }
                    // Items pass the genre filter first, then the search text, and only the
                    // survivors get watch progress.
                    val filtered = filterBySearch(filterKidsGenres(baseItems))
                    attachWatchProgress(filtered, currentUsername)
                }
                replaceItems(results)
            } catch (e: Exception) {
                updateEmptyState(true, getString(R.string.no_content_available))
            } finally {
                updateProgressBar(false)
                loading = false
                reloadIfPending()
            }
        }
    }

    /**
     * Favorite movies are admitted by category id, favorite series by genre keyword, and the
     * combined list is sorted by title.
     */
    private suspend fun loadFavorites(username: String): List<KidsContentItem> {
        val favorites = mutableListOf<KidsContentItem>()
        val vodFavorites = vodFavoriteManager.getFavoriteStreamIds(username)
        if (vodFavorites.isNotEmpty()) {
            databaseHelper.getVodStreamsByIds(username, vodFavorites).forEach { stream ->
                if (hasAllowedCategory(getCategoryKeys(stream))) {
                    favorites.add(vodToItem(stream))
                }
            }
        }

        val seriesFavorites = seriesFavoriteManager.getFavoriteIds(username)
        if (seriesFavorites.isNotEmpty()) {
            databaseHelper.loadSeriesStreamsByIds(username, seriesFavorites).forEach { series ->
                if (matchesKidsGenre(series.genre)) {
                    favorites.add(seriesToItem(series))
                }
            }
        }

        return favorites.sortedWith(TitleComparator())
    }

    private suspend fun loadRecents(username: String): List<KidsContentItem> {
        val recentEntries = mutableListOf<Pair<Long, KidsContentItem>>()

        val vodRecents = vodProgressManager.getRecentEntries(username)
        if (vodRecents.isNotEmpty()) {
            // Entries are sorted newest first, and putIfAbsent then keeps each id's most recent
            // time in that order. Example: A@100, B@300, A@500 sort to A@500, B@300, A@100, giving
            // A=500 and B=300.
            val ordered = vodRecents.sortedWith(VodProgressComparator())
            val seenIds = LinkedHashMap<String, Long>()
            for (entry in ordered) {
                seenIds.putIfAbsent(entry.streamId, entry.lastWatched)
            }
            if (seenIds.isNotEmpty()) {
                val vodStreams = databaseHelper.getVodStreamsByIds(
                    username,
                    seenIds.keys
                ).associateBy { it.streamId.toString() }
                seenIds.forEach { (streamId, lastWatched) ->
                    val stream = vodStreams[streamId] ?: return@forEach
                    if (hasAllowedCategory(getCategoryKeys(stream))) {
                        recentEntries.add(lastWatched to vodToItem(stream))
                    }
                }
            }
        }

        val episodeRecents = episodeProgressManager.getRecentEpisodes(username)
        if (episodeRecents.isNotEmpty()) {
            val ordered = episodeRecents.sortedWith(EpisodeProgressComparator())
            val seenSeries = LinkedHashMap<String, Long>()
            for (entry in ordered) {
                // Episodes are grouped by series id, so several watched episodes of one series
                // become one card that carries the latest watch time.
                val key = entry.seriesId.toString()
                seenSeries.putIfAbsent(key, entry.lastWatched)
            }
            if (seenSeries.isNotEmpty()) {
                val seriesStreams = databaseHelper.loadSeriesStreamsByIds(
                    username,
                    seenSeries.keys
                ).associateBy { it.seriesId.toString() }
                seenSeries.forEach { (seriesId, lastWatched) ->
                    val series = seriesStreams[seriesId] ?: return@forEach
                    if (matchesKidsGenre(series.genre)) {
                        recentEntries.add(lastWatched to seriesToItem(series))
                    }
                }
            }
        }

        // Movies and series are merged by watch time, newest first. Kotlin's sortedWith is stable,
        // so on equal times movies stay ahead of series.
        return recentEntries.sortedWith(ContentIdComparator()).map { it.second }
    }

    private fun appendPage(page: KidsContentPage, reset: Boolean, consumed: Int) {
        if (page.items.isNotEmpty()) {
            items.addAll(page.items)
            adapter.submitList(items.toList())
        }
        // loadedCount becomes the next query offset. It counts the rows the query returned,
        // including those the genre filter removed.
        loadedCount += consumed
        hasMore = page.hasMore
        // The empty state depends on the accumulated list, not on this page alone.
        updateEmptyState(items.isEmpty())
        updateProgressBar(false)
        loading = false
        reloadIfPending()
    }

    private fun reloadIfPending() {
        if (!reloadPending) return
        reloadPending = false
        loadKidsContent(reset = true)
    }

    private fun filterBySearch(list: List<KidsContentItem>): List<KidsContentItem> {
        // A blank query returns the list unchanged.
        if (searchQuery.isBlank()) return list
        val query = searchQuery.lowercase(Locale.getDefault())
        // The match is a case-insensitive substring test on the title or the genre; "ani" matches
        // the title "Animaniacs" or the genre "Animation".
        return list.filter {
            val title = it.title.lowercase(Locale.getDefault())
            val genre = it.genre?.lowercase(Locale.getDefault()).orEmpty()
            title.contains(query) || genre.contains(query)
        }
    }

    private fun replaceItems(list: List<KidsContentItem>) {
        items.clear()
        items.addAll(list)
        adapter.submitList(items.toList())
        // The whole result is shown at once, so the offset equals its size and no more pages
        // exist.
        loadedCount = list.size
        hasMore = false
        updateEmptyState(list.isEmpty())
    }

    private fun attachWatchProgress(
        list: List<KidsContentItem>,
        username: String
    ): List<KidsContentItem> {
        // Collects the distinct positive movie ids so progress is fetched in one call; series keep
        // no progress bar.
        val movieIds = list
            .filter { it.type == KidsContentType.MOVIE }
            .map { it.contentId }
            .filter { it > 0L }
            .distinct()
        if (movieIds.isEmpty()) return list

        val entries = vodProgressManager.getEntriesByStreamIds(
            username,
            movieIds.map { it.toString() }
        )
        if (entries.isEmpty()) return list

        return list.map { item ->
            if (item.type != KidsContentType.MOVIE) return@map item
            val entry = entries[item.contentId] ?: return@map item
            // Finished movies show no bar.
            if (entry.isCompleted) {
                item.copy(progressPercentage = null)
            } else {
                val total = entry.totalDuration
                // Example: a position of 1,800,000 in a total of 6,000,000 gives 30. A zero total
                // gives 0, and 0 becomes null, so no bar is drawn.
                val percent = if (total > 0L) {
                    ((entry.currentPosition.toDouble() / total) * 100)
                        .roundToInt()
                        .coerceIn(0, 100)
                } else {
                    0
                }
                item.copy(progressPercentage = percent.takeIf { it > 0 })
            }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean, message: String? = null) {
        if (isEmpty) {
            emptyState.visibility = View.VISIBLE
            emptyState.text = message ?: getString(R.string.no_content_available)
        } else {
            emptyState.visibility = View.GONE
        }
    }

    private fun updateProgressBar(show: Boolean) {
        // The spinner appears only while the grid is empty, so loading page two under existing
        // cards shows none.
        progressBar.visibility = if (show && items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(searchField.windowToken, 0)
    }

    private fun getCategoryKeys(stream: VodStream): List<String> {
        val keys = mutableListOf<String>()
        // The trimmed primary category id comes first, then every entry of categoryIds as an
        // integer string, so both compare against kidsCategoryIds as plain strings.
        stream.categoryId?.trim()?.takeIf { it.isNotEmpty() }?.let { keys.add(it) }
        stream.categoryIds?.forEach { id ->
            keys.add(id.toInt().toString())
        }
        return keys
    }

    private fun filterKidsGenres(list: List<KidsContentItem>): List<KidsContentItem> {
        // With no keywords the list passes unchanged, whereas matchesKidsGenre rejects everything
        // in that case.
        if (kidsKeywords.isEmpty()) return list
        val keywords = kidsKeywords
        return list.filter { item ->
            when (item.type) {
                // Movies are not checked here; in Favorites and Recents they were already checked
                // by category id.
                KidsContentType.MOVIE -> true
                KidsContentType.SERIES -> {
                    val genre = item.genre?.lowercase(Locale.getDefault()).orEmpty()
                    genre.isNotEmpty() && keywords.any { keyword ->
                        genre.contains(keyword)
                    }
                }
            }
        }
    }

    private fun vodToItem(stream: VodStream): KidsContentItem {
        // Uses the title, then the name, then a fixed literal when both are blank.
        val title = stream.title?.takeIf { it.isNotBlank() }
            ?: stream.name?.takeIf { it.isNotBlank() }
            ?: "Sem título"
        return KidsContentItem(
            type = KidsContentType.MOVIE,
            contentId = stream.streamId,
            title = title,
            posterUrl = stream.streamIcon,
            genre = stream.genre,
            year = stream.year,
            rating = stream.rating?.let { String.format(Locale.getDefault(), "%.1f", it) }
        )
    }

    private fun seriesToItem(stream: SeriesStream): KidsContentItem {
        val title = stream.title?.takeIf { it.isNotBlank() }
            ?: stream.name?.takeIf { it.isNotBlank() }
            ?: "Sem título"
        return KidsContentItem(
            type = KidsContentType.SERIES,
            contentId = stream.seriesId,
            title = title,
            posterUrl = stream.cover ?: stream.backdropPath?.firstOrNull(),
            genre = stream.genre,
            year = stream.year ?: stream.releaseDate ?: stream.releaseDateAlt,
            rating = stream.rating
        )
    }

    private fun matchesKidsGenre(genre: String?): Boolean {
        val keywords = kidsKeywords
        // Without keywords, and for a missing or empty genre, no series matches.
        if (keywords.isEmpty()) return false
        val value = genre?.lowercase(Locale.getDefault()).orEmpty()
        if (value.isEmpty()) return false
        return keywords.any { keyword -> value.contains(keyword) }
    }

    private fun hasAllowedCategory(categoryKeys: List<String>): Boolean {
        // An empty id set admits no movie.
        if (kidsCategoryIds.isEmpty()) return false
        return categoryKeys.any { kidsCategoryIds.contains(it) }
    }

    /**
     * Compares lowercased titles with String.compareTo, which orders by character code rather than
     * by locale collation.
     */
    private class TitleComparator : Comparator<KidsContentItem> {
        override fun compare(a: KidsContentItem, b: KidsContentItem): Int {
            return a.title.lowercase(Locale.getDefault())
                .compareTo(b.title.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Orders progress entries by lastWatched, newest first.
     */
    private class VodProgressComparator : Comparator<VodProgressManager.VodProgressEntry> {
        override fun compare(
            a: VodProgressManager.VodProgressEntry,
            b: VodProgressManager.VodProgressEntry
        ): Int {
            return b.lastWatched.compareTo(a.lastWatched)
        }
    }

    private class EpisodeProgressComparator : Comparator<EpisodeProgressManager.EpisodeProgress> {
        override fun compare(
            a: EpisodeProgressManager.EpisodeProgress,
            b: EpisodeProgressManager.EpisodeProgress
        ): Int {
            return b.lastWatched.compareTo(a.lastWatched)
        }
    }

    /**
     * Orders pairs by their first value, the watch time, in descending order.
     */
    private class ContentIdComparator : Comparator<Pair<Long, KidsContentItem>> {
        override fun compare(
            a: Pair<Long, KidsContentItem>,
            b: Pair<Long, KidsContentItem>
        ): Int {
            return b.first.compareTo(a.first)
        }
    }

    /**
     * ALL pages through the database query, while FAVORITES and RECENTS load one complete list.
     */
    enum class KidsFilter {
        ALL, FAVORITES, RECENTS
    }
}
