/*
 * Drives the series grid. onCreate binds views, reads the novelas filter and wires a category list
 * and a five-column grid; loadData then reads the selected login, the stored categories and the
 * counts, and either restores the shared cache or opens the first category. Category loads,
 * paging, count queries and searches run on the IO dispatcher through launchGuarded and switch to
 * the main thread to touch views and state. selectedCategoryId, searchActive and loadingCategoryId
 * are the shared flags those steps check before applying a result, so a list the user has left is
 * not shown.
 */
package com.welsazo.zyon

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.adapters.CategoryAdapter
import com.welsazo.zyon.adapters.SeriesAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.security.NativeFilters
import com.welsazo.zyon.services.PanelService
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.EpisodeProgressManager
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.SeriesFavoriteManager
import com.welsazo.zyon.utils.SettingsPreferences
import com.welsazo.zyon.utils.launchGuarded
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.Normalizer
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Catálogo de séries: categorias com contagem, lista paginada, pesquisa, favoritos e, com
 * extra_filter_novelas, só as categorias de novelas do painel.
 */
class SeriesActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any loader runs; the top-level helpers also read it from IO threads.
     */
    internal lateinit var databaseHelper: DatabaseHelper
    internal lateinit var favoriteManager: SeriesFavoriteManager
    internal lateinit var progressManager: EpisodeProgressManager

    private lateinit var txtTitle: TextView
    private lateinit var recyclerCategory: RecyclerView
    internal lateinit var recyclerSeries: RecyclerView
    internal lateinit var edtSearchSeries: EditText
    internal lateinit var progressLoadMore: ProgressBar
    private lateinit var progressLoading: ProgressBar
    private lateinit var txtLoading: TextView
    private lateinit var imgSeriesBackdrop: ImageView
    private lateinit var txtSeriesName: TextView
    private lateinit var txtSeriesMeta: TextView
    private lateinit var txtSeriesPlot: TextView

    internal lateinit var categoryAdapter: CategoryAdapter
    internal lateinit var seriesAdapter: SeriesAdapter

    internal var categories: List<Category> = emptyList()
    internal var seriesList: List<SeriesStream> = emptyList()
    internal val allSeries = mutableListOf<SeriesStream>()
    internal val filteredSeries = mutableListOf<SeriesStream>()

    /**
     * Counts by category id; a missing key means the count is not yet known, which makes
     * getCategoryCount query it.
     */
    internal val categoryCounts = linkedMapOf<String, Int>()
    // Categories whose count query is in flight, so each is asked for once at a time.
    internal val countRequestedCategories = linkedSetOf<String>()

    /**
     * The list on screen, "search" included; paging and search results are applied only while it
     * still names the list they were loaded for.
     */
    internal var selectedCategoryId: String? = null
    /**
     * Non-null while a category load runs: it blocks paging and stops refreshCategoryCounts from
     * hiding the indicator that load shows.
     */
    internal var loadingCategoryId: String? = null
    /**
     * Set by loadData; favourite toggling and the adapter's key prefix read it, and
     * getSavedUsername falls back to the database while it is null.
     */
    internal var currentUsername: String? = null

    // Items shown, rows read from the database and the category total; with the novelas filter the
    // first two can differ.
    internal var loadedOffset = 0
    internal var loadedSeriesCount = 0
    internal var categoryTotal = 0
    /**
     * True from the start of a page request; while it is set, loadMoreSeries returns at once.
     */
    internal var loadingInProgress = false

    /**
     * Set by prepareSearch and cleared by exitSearch; while it is true paging stops and search
     * results may be applied.
     */
    internal var searchActive = false
    internal var upPressedInSearch = false
    internal var searchDownHandled = false
    /**
     * Runs on the main looper; searchRunnable holds the query pending on it, so onDestroy and
     * exitSearch can cancel that query.
     */
    internal val searchHandler = Handler(Looper.getMainLooper())
    internal val searchRunnable = Ref.ObjectRef<Runnable?>()

    internal var novelasFilterEnabled = false
    private var normalizedFilterTerms = listOf<String>()
    /**
     * Ids of the server categories kept by the filter, built by rebuildVisibleCategoryIds; empty
     * while the filter is off.
     */
    internal var visibleCategoryIds = setOf<String>()

    /**
     * Matches the combining marks that NFD splits off accented letters.
     */
    private val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    /**
     * The built-in entries of defaultCategories; they never count as kept categories and are
     * passed over when the first category is chosen.
     */
    private val specialCategoryIds = setOf("search", "all", "favorites", "recent")

    /**
     * Kept in the companion, so the last list survives leaving and reopening the screen.
     */
    internal var cachedData: CachedData?
        get() = sharedCache
        set(value) {
            sharedCache = value
        }

    /**
     * The key names the user, category and filter the list was loaded for.
     */
    data class CachedData(
        val key: String,
        val categoryList: List<Category>,
        val selectedCategoryId: String?,
        val series: List<SeriesStream>,
        val currentLoadedCount: Int,
        val rawOffset: Int,
        val totalItemsInCategory: Int,
        val selectedIndex: Int,
        val timestamp: Long = System.currentTimeMillis()
    )

    companion object {
        const val EXTRA_FILTER_NOVELAS = "extra_filter_novelas"

        /**
         * Page size for both the "all" pages and the per-category pages.
         */
        internal const val ITEMS_PER_PAGE = 100
        /**
         * The most rows one search query returns.
         */
        internal const val SEARCH_LIMIT = 300
        /**
         * 5 * 60 * 1000 = 300000 ms, the oldest a cached list may be and still be restored.
         */
        private const val CACHE_TTL_MS = 5 * 60 * 1000L

        /**
         * Companion state lives as long as the process and is shared by every instance of the
         * screen.
         */
        private var sharedCache: CachedData? = null

        /**
         * The user of the loaded login, read from the database until the screen has it.
         */
        fun getSavedUsername(activity: SeriesActivity): String? =
            activity.currentUsername ?: activity.databaseHelper.getLastSelectedAuth()?.username
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.activity_series)

        BackgroundManager.setActivityBackground(this)
        ImageLoader.loadPosterInto(findViewById<ImageView>(R.id.imgLogo), this)

        databaseHelper = DatabaseHelper.getInstance(this)
        favoriteManager = SeriesFavoriteManager.getOrCreate(this)
        progressManager = EpisodeProgressManager.getInstance(this)

        // Order matters: readIntentFilter sets the title that bindViews found, setupRecyclers
        // needs favoriteManager, and loadData fills the adapters that setupRecyclers made.
        bindViews()
        readIntentFilter()
        setupRecyclers()
        setupSearchField()
        loadData()
    }

    /**
     * Favourites and progress can change in the details screen, so the stars and the favourites
     * and recents counts are read again on every return.
     */
    override fun onResume() {
        super.onResume()
        if (::seriesAdapter.isInitialized && seriesList.isNotEmpty()) {
            seriesAdapter.refreshCache()
            seriesAdapter.notifyDataSetChanged()
        }
        // Skipped until loadData has set the categories; the refresh does not block, so returning
        // shows no loading indicator.
        if (categories.isNotEmpty()) refreshCategoryCounts(blockUI = false)
    }

    override fun onDestroy() {
        // A query still queued on the handler would otherwise run after the screen is gone.
        searchRunnable.element?.let(searchHandler::removeCallbacks)
        super.onDestroy()
    }

    private fun bindViews() {
        txtTitle = findViewById(R.id.txtSeriesHeader)
        recyclerCategory = findViewById(R.id.recyclerCategory)
        recyclerSeries = findViewById(R.id.recyclerSeries)
        edtSearchSeries = findViewById(R.id.edtSearchSeries)
        progressLoadMore = findViewById(R.id.progressLoadMore)
        progressLoading = findViewById(R.id.progressLoading)
        txtLoading = findViewById(R.id.txtLoading)
        imgSeriesBackdrop = findViewById(R.id.imgSeriesBackdrop)
        txtSeriesName = findViewById(R.id.txtSeriesName)
        txtSeriesMeta = findViewById(R.id.txtSeriesMeta)
        txtSeriesPlot = findViewById(R.id.txtSeriesPlot)

        progressLoadMore.visibility = View.GONE
        // setLoadingState(false) also clears loadingCategoryId, so the screen starts with no load
        // marked.
        setLoadingState(false)
    }

    /**
     * The filter turns itself off when no keyword survives normalization, so an empty keyword
     * list shows every series instead of none.
     */
    private fun readIntentFilter() {
        // A missing extra reads as false.
        novelasFilterEnabled = intent?.getBooleanExtra(EXTRA_FILTER_NOVELAS, false) ?: false
        if (novelasFilterEnabled) {
            val terms = NativeFilters.filterTokens(PanelService.getNovelasFilterList(this))
            // Keywords are normalized like category names, so matching ignores case and accents;
            // blank results are dropped.
            normalizedFilterTerms = terms.map { normalizeText(it) }.filter { it.isNotEmpty() }
            if (normalizedFilterTerms.isEmpty()) novelasFilterEnabled = false
        }
        txtTitle.text = getString(if (novelasFilterEnabled) R.string.tile_novelas else R.string.tile_series)
    }

    private fun setupRecyclers() {
        // The count lambda lets the adapter pull counts through getCategoryCount while it binds
        // rows.
        categoryAdapter = CategoryAdapter({ category -> onCategorySelected(category) }, { id -> getCategoryCount(id) })
        recyclerCategory.layoutManager = LinearLayoutManager(this)
        recyclerCategory.adapter = categoryAdapter
        recyclerCategory.itemAnimator = null

        seriesAdapter = SeriesAdapter(
            onSeriesClick = { openSeries(it) },
            onSeriesLongClick = { toggleFavorite(it) },
            onSeriesFocus = { showSeriesDetails(it) },
            keyPrefixProvider = { currentUsername },
            onSeriesKeyClick = { openSeries(it) },
            onLoadMore = { loadMoreSeries() },
            favoriteManager = favoriteManager
        )
        // Five columns; the adapter's onLoadMore callback is what drives paging.
        recyclerSeries.layoutManager = GridLayoutManager(this, 5)
        recyclerSeries.adapter = seriesAdapter
        recyclerSeries.itemAnimator = null
    }

    private fun setupSearchField() {
        // The watcher shares searchRunnable and searchHandler, the pair that onDestroy and
        // exitSearch use to cancel a pending query.
        edtSearchSeries.addTextChangedListener(SearchTextWatcher(searchRunnable, this, searchHandler))
        edtSearchSeries.setOnFocusChangeListener { _, hasFocus ->
            updateSearchBackground(activity = this, hasFocus = hasFocus)
        }
        // Up and down only mark how focus left the field; the next list shown then selects its
        // first item without taking focus.
        edtSearchSeries.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> upPressedInSearch = true
                    KeyEvent.KEYCODE_DPAD_DOWN -> searchDownHandled = true
                }
            }
            // Returning false leaves the key to normal handling, so focus still moves.
            false
        }
        updateSearchBackground(activity = this, hasFocus = false)
    }

    private fun defaultCategories() = listOf(
        Category("search", "Pesquisar", 0),
        Category("all", "Todos", 0),
        Category("favorites", "Favoritos", 0),
        Category("recent", "Recentes", 0)
    )

    /**
     * Categories first, then the stored counts; a list saved for this user and category less
     * than five minutes ago is shown again instead of loading the first category.
     */
    private fun loadData() {
        // If any step throws, onError hides the loading indicator.
        launchGuarded("SeriesActivity", onError = { setLoadingState(false) }) {
            showLoadingIndicator()
            val auth = withContext(Dispatchers.IO) { databaseHelper.getLastSelectedAuth() }
            // Without a selected login the grid stays empty and nothing else loads.
            if (auth == null) {
                setLoadingState(false)
                Toast.makeText(this@SeriesActivity, "Usuário não autenticado", Toast.LENGTH_LONG).show()
                return@launchGuarded
            }
            currentUsername = auth.username

            val loadedCategories = withContext(Dispatchers.IO) {
                val json = databaseHelper.loadCategoriesJson(auth.username, "series")
                // Missing or empty JSON leaves only the default categories.
                if (json.isNullOrEmpty()) emptyList()
                else Gson().fromJson<List<Category>>(json, object : TypeToken<List<Category>>() {}.type).orEmpty()
            }
            // The four built-ins always lead, followed by the server categories the filter keeps.
            categories = defaultCategories() + filterCategories(loadedCategories)
            // Must follow the assignment above, since it reads the kept ids from categories.
            rebuildVisibleCategoryIds()
            categoryAdapter.updateCategories(categories)

            val storedCounts = withContext(Dispatchers.IO) { databaseHelper.getCategoryCounts(auth.username, "series") }
            // The total is counted with the filter applied, since with the filter on
            // fetchSeriesCount sums only the kept categories for "all".
            val total = withContext(Dispatchers.IO) { fetchSeriesCount(this@SeriesActivity, auth.username, "all") }
            // Under the filter, the stored counts of dropped categories are discarded.
            val counts = if (novelasFilterEnabled) storedCounts.filterKeys { it in visibleCategoryIds } else storedCounts
            applyPreloadedCounts(this@SeriesActivity, counts, total)

            if (!restoreCachedData(auth.username)) selectInitialCategory()
        }
    }

    /**
     * For example, user u1 with category 12 and the filter on gives "u1|12|true", so filtered and
     * unfiltered lists never share an entry.
     */
    internal fun cacheKeyFor(username: String, categoryId: String): String =
        "$username|$categoryId|$novelasFilterEnabled"

    private fun restoreCachedData(username: String): Boolean {
        val cached = cachedData ?: return false
        val categoryId = cached.selectedCategoryId ?: return false
        // The cache is used only for the same user, category and filter state.
        if (cached.key != cacheKeyFor(username, categoryId)) return false
        // Age is checked against CACHE_TTL_MS: a list saved 301 s ago is ignored, one saved 299 s
        // ago is restored.
        if (System.currentTimeMillis() - cached.timestamp > CACHE_TTL_MS) return false
        // The category must still exist in the freshly loaded list.
        if (categories.none { it.categoryId == categoryId }) return false

        selectedCategoryId = categoryId
        seriesList = cached.series
        // currentLoadedCount restores the shown count and rawOffset the database row offset, which
        // under the filter can be larger.
        loadedOffset = cached.currentLoadedCount
        loadedSeriesCount = cached.rawOffset
        categoryTotal = cached.totalItemsInCategory
        categoryAdapter.setSelectedCategory(categoryId)
        seriesAdapter.setSeries(seriesList)
        // The saved selection is used only if it still lies inside the restored list.
        if (cached.selectedIndex in seriesList.indices) {
            recyclerSeries.scrollToPosition(cached.selectedIndex)
            seriesAdapter.setSelectedPosition(cached.selectedIndex)
        }
        setLoadingState(false)
        return true
    }

    /**
     * The first category of the server is opened, skipping the built-in ones; without any,
     * "Todos".
     */
    private fun selectInitialCategory() {
        // categories always holds the built-ins at this point, so a server without categories
        // opens "all".
        val first = categories.firstOrNull { it.categoryId !in specialCategoryIds }
            ?: categories.firstOrNull { it.categoryId == "all" }
            ?: return
        onCategorySelected(first)
    }

    /**
     * Search only focuses the field. Any other category leaves search and loads on IO.
     */
    private fun onCategorySelected(category: Category) {
        if (category.categoryId == "search") {
            enterSearch()
            return
        }
        // Leaving search for a category also clears focus and hides the keyboard.
        if (searchActive) exitSearch(this, clearFocus = true)

        // Set before the load starts, so a page or search result for the previous list is dropped
        // when it returns.
        selectedCategoryId = category.categoryId
        categoryAdapter.setSelectedCategory(category.categoryId)
        // Marks the load and shows the indicator; paging waits until the marker is cleared.
        setLoadingCategory(this, category.categoryId)
        launchGuarded("SeriesActivity", dispatcher = Dispatchers.IO) {
            loadCategorySelection(this@SeriesActivity, category.categoryId, category)
        }
    }

    private fun enterSearch() {
        edtSearchSeries.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edtSearchSeries, InputMethodManager.SHOW_IMPLICIT)
    }

    internal fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edtSearchSeries.windowToken, 0)
    }

    /**
     * Hands a loaded category to the list, with the cache key of its user when one is known.
     */
    internal suspend fun applyCategorySelection(
        username: String?,
        categoryId: String,
        series: List<SeriesStream>
    ) {
        // An id not among categories is wrapped in a new Category that uses the id as its name and
        // 0 as its count.
        val category = categories.firstOrNull { it.categoryId == categoryId } ?: Category(categoryId, categoryId, 0)
        val cacheKey = Ref.ObjectRef<String?>()
        cacheKey.element = username?.let { cacheKeyFor(it, categoryId) }
        showCategorySelection(categoryId, series, category, cacheKey)
    }

    /**
     * The adapter asks while binding rows: a known count is returned at once, an unknown one is
     * queried once and shows 0 until it arrives.
     */
    private fun getCategoryCount(categoryId: String): Int {
        // "search" never gets a count query; any other id without an entry starts one.
        if (categoryId != "search" && !categoryCounts.containsKey(categoryId)) {
            requestCategoryCount(categoryId)
        }
        // Unknown counts read 0 until categoryCountUpdate stores the answer.
        return categoryCounts[categoryId] ?: 0
    }

    private fun requestCategoryCount(categoryId: String) {
        // add returns false for an id already pending, so repeated binds don't start duplicate
        // queries.
        if (!countRequestedCategories.add(categoryId)) return
        launchGuarded("SeriesActivity", dispatcher = Dispatchers.IO) {
            try {
                val username = getSavedUsername(this@SeriesActivity)
                if (username == null) {
                    // With no user known yet the id is released at once, so a later bind asks
                    // again.
                    withContext(Dispatchers.Main) { categoryLoadingRemover(categoryId) }
                    return@launchGuarded
                }
                val count = fetchSeriesCount(this@SeriesActivity, username, categoryId)
                withContext(Dispatchers.Main) { categoryCountUpdate(categoryId, count) }
            } catch (e: Exception) {
                // The id leaves the pending set without a count, so the next bind asks again.
                withContext(Dispatchers.Main) { categoryLoadingRemover(categoryId) }
            }
        }
    }

    /**
     * Counts favourites and recents again; with blockUI the loading indicator covers the work,
     * unless a category load still holds it.
     */
    internal fun refreshCategoryCounts(blockUI: Boolean) {
        if (blockUI) setLoadingState(true)
        launchGuarded(
            "SeriesActivity",
            dispatcher = Dispatchers.IO,
            onError = { runOnUiThread { if (blockUI && loadingCategoryId == null) setLoadingState(false) } }
        ) {
            // Both lists are read off the main thread and handed to updateSpecialCategoryCounts
            // together.
            val favorites = loadFavoriteSeriesForActivity(this@SeriesActivity)
            val recent = loadRecentSeriesForActivity(this@SeriesActivity)
            withContext(Dispatchers.Main) {
                updateSpecialCategoryCounts(this@SeriesActivity, favorites, recent, refreshAdapter = true)
                if (blockUI && loadingCategoryId == null) setLoadingState(false)
            }
        }
    }

    internal fun setLoadingState(loading: Boolean) {
        // Hiding the indicator always clears the category load marker; showing it leaves the
        // marker to setLoadingCategory.
        if (!loading) loadingCategoryId = null
        progressLoading.visibility = if (loading) View.VISIBLE else View.GONE
        txtLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Favourites, recents and search results come whole; other lists load the next page once the
     * grid nears its end, until the category total is shown.
     */
    private fun loadMoreSeries() {
        val categoryId = selectedCategoryId ?: return
        if (categoryId == "search" || categoryId == "favorites" || categoryId == "recent") return
        // No paging during search, during a running page request or during a category load.
        if (searchActive || loadingInProgress || loadingCategoryId != null) return
        // For example, 100 shown of 250 loads on, while 250 of 250 stops.
        if (loadedOffset >= categoryTotal) return

        loadingInProgress = true
        progressLoadMore.visibility = View.VISIBLE
        // Paging continues from the raw row offset rather than the shown count, because the filter
        // can drop rows; it is captured before the IO switch.
        val offset = loadedSeriesCount
        launchGuarded(
            "SeriesActivity",
            dispatcher = Dispatchers.IO,
            onError = {
                runOnUiThread {
                    progressLoadMore.visibility = View.GONE
                    resetLoadingStateFallback()
                }
            }
        ) {
            val username = getSavedUsername(this@SeriesActivity)
            if (username == null) {
                withContext(Dispatchers.Main) {
                    progressLoadMore.visibility = View.GONE
                    resetLoadingState()
                }
                return@launchGuarded
            }
            // "all" goes through loadSeriesPage, which applies the filter; other categories read
            // one page of that category directly.
            val page = if (categoryId == "all") {
                loadSeriesPage(this@SeriesActivity, username, offset = offset, pageSize = ITEMS_PER_PAGE)
            } else {
                val items = databaseHelper.getSeriesItemsByCategory(username, categoryId, limit = ITEMS_PER_PAGE, offset = offset)
                // The next raw offset adds the rows read, e.g. 100 + 37 = 137 after a short last
                // page.
                items to offset + items.size
            }
            withContext(Dispatchers.Main) {
                progressLoadMore.visibility = View.GONE
                // A page for a category that is no longer selected is dropped.
                if (selectedCategoryId != categoryId) {
                    resetLoadingState()
                    return@withContext
                }
                // An empty page means the rows ran out before the total, which then stops paging.
                if (page.first.isEmpty()) categoryTotal = loadedOffset
                // The next page starts from this raw offset.
                loadedSeriesCount = page.second
                appendSeriesUpdate(seriesList + page.first, page.first)
            }
        }
    }

    internal fun applySortOrder(list: List<SeriesStream>): List<SeriesStream> {
        val locale = Locale.getDefault()
        // A when over the two sort orders is exhaustive, so adding an order will not compile until
        // it is handled here.
        return when (SettingsPreferences.getSeriesOrder(this)) {
            SettingsPreferences.SortOrder.ALPHABETICAL -> list.sortedWith(TitleComparator<SeriesStream>(locale))
            SettingsPreferences.SortOrder.DEFAULT ->
                list.sortedWith(ThenTitleComparator(LastModifiedComparator<SeriesStream>(), locale))
        }
    }

    /**
     * Lowercases with the root locale and strips accents, so "Novela" and "nóvela" both give
     * "novela".
     */
    private fun normalizeText(text: String): String {
        // The root locale keeps lowercasing the same whatever the device language.
        val lower = text.lowercase(Locale.ROOT)
        // NFD splits "ó" into "o" plus a combining accent, which the regex removes.
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replace(diacriticsRegex, "")
    }

    /**
     * Under the filter a category stays when its normalized name contains a keyword, e.g.
     * "novela" keeps "Novelas Brasileiras".
     */
    private fun filterCategories(list: List<Category>): List<Category> {
        if (!novelasFilterEnabled) return list
        return list.filter { category ->
            val name = normalizeText(category.categoryName)
            // This is a substring match, so the keyword "novela" also keeps "Telenovelas".
            normalizedFilterTerms.any { name.contains(it) }
        }
    }

    private fun rebuildVisibleCategoryIds() {
        visibleCategoryIds = if (!novelasFilterEnabled) {
            emptySet()
        } else {
            // The built-ins are left out, so only server categories can admit series.
            categories.map { it.categoryId }.filter { it !in specialCategoryIds }.toSet()
        }
    }

    /**
     * Under the filter a series passes when its category, or one of its extra category ids, is
     * among the kept categories.
     */
    internal fun applyNovelaStreamFilter(list: List<SeriesStream>): List<SeriesStream> {
        if (!novelasFilterEnabled) return list
        // With the filter on and no kept category, nothing gets through.
        if (visibleCategoryIds.isEmpty()) return emptyList()
        // Extra ids are compared as strings, because the kept set holds string ids.
        return list.filter { series ->
            series.categoryId?.let { it in visibleCategoryIds } == true ||
                series.categoryIds?.any { it.toString() in visibleCategoryIds } == true
        }
    }

    internal fun showSeriesDetails(series: SeriesStream) {
        // A blank title falls back to the name, and a missing name to an empty string.
        txtSeriesName.text = series.title?.takeIf { it.isNotBlank() } ?: series.name.orEmpty()
        // Unparsable or zero ratings are left out; "7.25" shows as ★ 7.3, formatted with the
        // default locale.
        val rating = series.rating?.toDoubleOrNull()?.takeIf { it > 0 }
        // A year of "0" and blank parts are skipped, and the rest are joined with " · ".
        txtSeriesMeta.text = listOfNotNull(
            series.year?.takeIf { it.isNotBlank() && it != "0" },
            series.genre?.takeIf { it.isNotBlank() },
            rating?.let { "★ ${String.format("%.1f", it)}" }
        ).joinToString(" · ")
        txtSeriesPlot.text = series.plot.orEmpty()

        // The first backdrop wins; a missing or empty backdrop list falls back to the cover.
        val image = series.backdropPath?.firstOrNull() ?: series.cover
        if (image.isNullOrEmpty()) {
            // No image clears the view, so the previous backdrop is not left under the new text.
            imgSeriesBackdrop.setImageDrawable(null)
        } else {
            Glide.with(this)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(imgSeriesBackdrop)
        }
    }

    private fun openSeries(series: SeriesStream) {
        val intent = Intent(this, SeriesInfoActivity::class.java)
        // The whole series travels in the intent as Gson JSON.
        intent.putExtra(SeriesInfoActivity.EXTRA_SERIES_JSON, Gson().toJson(series))
        startActivity(intent)
    }

    private fun toggleFavorite(series: SeriesStream) {
        val username = currentUsername
        // Favourites are stored per user, so nothing changes without one.
        if (username.isNullOrEmpty()) {
            Toast.makeText(this, "Usuário não identificado", Toast.LENGTH_SHORT).show()
            return
        }
        val added = favoriteManager.toggleFavorite(series, username)
        Toast.makeText(this, if (added) "Adicionado aos favoritos" else "Removido dos favoritos", Toast.LENGTH_SHORT).show()
        // indexOfFirst gives -1 when the series is not in the shown list.
        seriesAdapter.invalidateFavorite(seriesList.indexOfFirst { it.seriesId == series.seriesId }, added)
        // The favourites count changes with the toggle.
        refreshCategoryCounts(blockUI = false)
    }
}

// Helpers the category, paging and search steps call with the activity.

internal fun getDatabaseHelper(activity: SeriesActivity): DatabaseHelper = activity.databaseHelper

/**
 * Returns the live map, not a copy, so writes through it change what the category adapter reads.
 */
internal fun getCategoryCounts(activity: SeriesActivity): MutableMap<String, Int> = activity.categoryCounts

internal fun getCategoryAdapter(activity: SeriesActivity): CategoryAdapter = activity.categoryAdapter

internal fun getSeriesAdapter(activity: SeriesActivity): SeriesAdapter = activity.seriesAdapter

internal fun getSeriesListView(activity: SeriesActivity): RecyclerView = activity.recyclerSeries

internal fun getSeriesLoadingIndicator(activity: SeriesActivity): View = activity.progressLoadMore

internal fun getSearchField(activity: SeriesActivity): EditText = activity.edtSearchSeries

internal fun getItemsPerPage(activity: SeriesActivity): Int = SeriesActivity.ITEMS_PER_PAGE

internal fun getLoadedOffset(activity: SeriesActivity): Int = activity.loadedOffset

internal fun setLoadedOffset(activity: SeriesActivity, value: Int) {
    activity.loadedOffset = value
}

internal fun setLoadedSeriesCount(activity: SeriesActivity, value: Int) {
    activity.loadedSeriesCount = value
}

internal fun setCategoryTotal(activity: SeriesActivity, value: Int) {
    activity.categoryTotal = value
}

internal fun setIsLoadingMoreSeries(activity: SeriesActivity, value: Boolean) {
    activity.loadingInProgress = value
}

/**
 * A category id marks a load in progress and shows the loading state; null clears both.
 */
internal fun setLoadingCategory(activity: SeriesActivity, categoryId: String?) {
    activity.setLoadingState(categoryId != null)
    activity.loadingCategoryId = categoryId
}

internal fun onAllSeriesPageLoaded(activity: SeriesActivity) {
    Log.d(
        "SeriesActivity",
        "LAZY LOADING (Todos): Carregadas ${activity.loadedOffset} de ${activity.categoryTotal} séries"
    )
}

/**
 * Newest favourite first, as the favourites store keeps them, limited by the novelas filter.
 */
internal fun loadFavoriteSeriesForActivity(activity: SeriesActivity): List<SeriesStream> {
    val username = SeriesActivity.getSavedUsername(activity) ?: return emptyList()
    val ids = activity.favoriteManager.getFavorites(username).map { it.seriesId }
    // Rows are loaded by id for the user and then limited by the novelas filter.
    return activity.applyNovelaStreamFilter(activity.databaseHelper.loadSeriesStreamsByIds(username, ids))
}

/**
 * Series of the most recently watched episodes, each once, newest first.
 */
internal fun loadRecentSeriesForActivity(activity: SeriesActivity): List<SeriesStream> {
    val username = SeriesActivity.getSavedUsername(activity) ?: return emptyList()
    // distinct keeps the first occurrence, so a series with three recent episodes appears once, at
    // its first place in the episode list.
    val ids = activity.progressManager.getRecentEpisodes(username).map { it.seriesId.toString() }.distinct()
    return activity.applyNovelaStreamFilter(activity.databaseHelper.loadSeriesStreamsByIds(username, ids))
}

/**
 * Favourites and recents are counted from their lists. Under the novelas filter "all" adds up the
 * kept categories; other ids take the stored count, or count their rows.
 */
internal fun fetchSeriesCount(activity: SeriesActivity, username: String, categoryId: String): Int {
    val db = activity.databaseHelper
    // Favourites and recents load their whole lists just to count them; any other id without a
    // stored count has its rows counted instead.
    return when {
        categoryId == "favorites" -> loadFavoriteSeriesForActivity(activity).size
        categoryId == "recent" -> loadRecentSeriesForActivity(activity).size
        categoryId == "all" && activity.novelasFilterEnabled ->
            activity.visibleCategoryIds.sumOf { db.countSeriesInCategory(username, it) }
        else -> db.getCategoryItemCount(username, "series", categoryId) ?: db.countSeriesInCategory(username, categoryId)
    }
}

/**
 * Returns the kept series and the row offset after them. Under the novelas filter pages are read
 * until one page of series is kept or the rows run out.
 */
internal fun loadSeriesPage(
    activity: SeriesActivity,
    username: String,
    offset: Int,
    pageSize: Int
): Pair<List<SeriesStream>, Int> {
    val kept = mutableListOf<SeriesStream>()
    var rawOffset = offset
    // Example with pageSize 100: the filter keeps 30, 40 and 50 rows of three full reads, so 120
    // series come back with rawOffset 300; kept can exceed pageSize.
    while (kept.size < pageSize) {
        val page = activity.databaseHelper.listSeriesPage(username, pageSize, rawOffset)
        // The offset advances by rows read, not rows kept, so the next call starts after every
        // examined row.
        rawOffset += page.size
        kept += activity.applyNovelaStreamFilter(page)
        // A short read means the rows ran out, which ends the loop even with fewer kept; without
        // the filter one read suffices.
        if (page.size < pageSize) break
    }
    return kept to rawOffset
}

/**
 * With skipEmpty nothing is refreshed while no count is known yet.
 */
internal fun refreshCategoryCountsFor(activity: SeriesActivity, skipEmpty: Boolean) {
    if (skipEmpty && activity.categoryCounts.isEmpty()) return
    activity.refreshCategoryCounts(blockUI = false)
}

/**
 * Leaves search: a pending query is dropped and, with clearResults, the results are cleared;
 * clearFocus also hides the keyboard.
 */
internal fun exitSearch(activity: SeriesActivity, clearFocus: Boolean, clearResults: Boolean = false) {
    // Only an active search has a query or results to drop; focus and background are handled
    // either way.
    if (activity.searchActive) {
        activity.searchActive = false
        activity.searchRunnable.element?.let(activity.searchHandler::removeCallbacks)
        if (clearResults) activity.lifecycleScope.launch { activity.clearSeriesFilter() }
    }
    val searchField = getSearchField(activity)
    if (clearFocus) {
        activity.hideKeyboard()
        searchField.clearFocus()
    }
    // The background follows the field's focus after any clearing above.
    updateSearchBackground(activity = activity, hasFocus = searchField.isFocused)
}

/**
 * Marks search as the selected list before the query runs, so a category load still in flight
 * does not replace the results.
 */
internal fun prepareSearch(activity: SeriesActivity) {
    activity.searchActive = true
    activity.selectedCategoryId = "search"
    activity.categoryAdapter.setSelectedCategory("search")
}

internal fun resetSeriesList(activity: SeriesActivity) {
    // Runs only while search is active; otherwise the shown list is left as it is.
    if (activity.searchActive) activity.lifecycleScope.launch { activity.resetSeriesFilter() }
}

/**
 * Results for a query the field no longer holds, or that arrive after search was left, are
 * dropped.
 */
internal fun filterSeriesByQuery(activity: SeriesActivity, query: String) {
    activity.launchGuarded("SeriesActivity", dispatcher = Dispatchers.IO) {
        // No user means no query and no results.
        val username = SeriesActivity.getSavedUsername(activity) ?: return@launchGuarded
        val results = activity.databaseHelper.searchSeriesStreams(username, query, SeriesActivity.SEARCH_LIMIT)
        withContext(Dispatchers.Main) {
            // For example, results for "lo" that arrive when the field reads "los" are discarded.
            if (activity.searchActive && getSearchField(activity).text.toString() == query) {
                activity.applySeriesFilter(results)
            }
        }
    }
}

internal fun updateSearchBackground(activity: SeriesActivity, hasFocus: Boolean) {
    // The focused look also stays while search is active without focus.
    getSearchField(activity).setBackgroundResource(
        if (hasFocus || activity.searchActive) R.drawable.search_bg_focused else R.drawable.search_bg_default
    )
}
