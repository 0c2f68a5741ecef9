/*
 * Runs the movie screen: onCreate wires the services, the category list and a five-column poster
 * grid, then loadData reads the saved login and the categories on a background thread and hands
 * them over on the main thread. Choosing a category cancels the previous choice and either opens
 * the search field or loads a first page; after that the grid asks for more pages through
 * loadMoreVods, which reads from loadedOffset until totalCount is reached. Moving through the grid
 * cancels and restarts the details load, which shows list data first, then the server's answer and
 * the backdrop. Counts are fetched per category as rows bind, while favourites and recent are
 * recounted on every resume and on every favourite toggle. savedAuth must be set before any data
 * is read; until then every username lookup returns early.
 */
package com.welsazo.zyon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.adapters.CategoryAdapter
import com.welsazo.zyon.adapters.VodAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.VodInfoResponse
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.security.NativeFilters
import com.welsazo.zyon.services.MovieDetailsService
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.SettingsPreferences
import com.welsazo.zyon.utils.VodDialogHelper
import com.welsazo.zyon.utils.VodFavoriteManager
import com.welsazo.zyon.utils.VodProgressManager
import com.welsazo.zyon.utils.launchGuarded
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Movies: categories with counts, a paged poster grid, search, details of the selected movie and
 * the options dialog. The loading steps live in VodActivity.kt and in the category and search
 * step classes beside it.
 */
class VodActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything else reads it, and public, so code handed this activity
     * can use it.
     */
    lateinit var databaseHelper: DatabaseHelper
    private lateinit var movieDetailsService: MovieDetailsService
    private lateinit var favoriteManager: VodFavoriteManager
    private lateinit var progressManager: VodProgressManager

    private lateinit var recyclerCategory: RecyclerView
    lateinit var recyclerVod: RecyclerView
    private lateinit var edtSearch: EditText
    private lateinit var progressLoading: ProgressBar
    private lateinit var progressLoadMore: ProgressBar
    private lateinit var txtEmpty: TextView
    private lateinit var imgBackdrop: ImageView
    private lateinit var layoutMovieInfo: View
    private lateinit var imgPoster: ImageView
    private lateinit var txtVodTitle: TextView
    private lateinit var txtVodYear: TextView
    private lateinit var txtVodRating: TextView
    private lateinit var txtVodGenre: TextView
    private lateinit var txtVodPlot: TextView
    private lateinit var txtVodCast: TextView
    private lateinit var txtVodDirector: TextView

    lateinit var categoryAdapter: CategoryAdapter
    lateinit var vodAdapter: VodAdapter

    /**
     * Holds the full category list, defaults included; isAdultStream looks up a stream's category
     * here.
     */
    var categories: List<Category> = emptyList()
    var allVods: List<VodStream> = emptyList()
    /**
     * Holds the list the grid shows; loadMoreVods builds the next list by appending to it.
     */
    var filteredVods: List<VodStream> = emptyList()

    /**
     * Maps a category id to its count. Entries for "favorites" and "recent" come only from
     * refreshCounts, and the other entries come from the background count loads. A missing id
     * reads as 0 in getCategoryCount.
     */
    val categoryCounts = linkedMapOf<String, Int>()

    // Ids whose count query is in flight, so each id is asked once at a time.
    val countRequestedCategories = linkedSetOf<String>()

    // Number of rows read so far for the selected category, used as the next page's offset.
    var loadedOffset = 0
    /**
     * Holds the row total for the selected category; loadMoreVods stops once loadedOffset reaches
     * it. While it is 0, as after resetVodList, no further page is asked for.
     */
    var totalCount = 0
    /**
     * Sets the rows read per page: with loadedOffset at 200, the next read covers rows 200 to 299.
     */
    val pageSize = 100

    // Set when a category is chosen from the category list, so the first movie is selected
    // without taking the focus away from that list.
    var isCategoryFocused = false

    /**
     * Stays null until loadData finds a login; every method that needs a username returns early
     * while it is null.
     */
    private var savedAuth: SavedAuth? = null
    /**
     * Is compared with the category a page was requested for, so a page from an earlier choice is
     * not appended.
     */
    private var selectedCategory: Category? = null
    /**
     * Keeps loadMoreVods from starting a second page read while one is running. Only setLoading
     * changes it.
     */
    private var isLoadingMore = false
    /**
     * Each job is cancelled before its replacement starts, so only the latest click, selection or
     * query keeps running.
     */
    private var categoryJob: Job? = null
    private var detailsJob: Job? = null
    private var searchJob: Job? = null

    /**
     * These ids are never counted lazily and never paged; "all" is missing on purpose, because it
     * both pages and is counted.
     */
    private val specialCategoryIds = setOf("search", "favorites", "recent")

    companion object {
        private const val TAG = "VodActivity"
        // Caps the rows the database search returns. The adult filter runs afterwards, so fewer
        // results than this may show.
        private const val SEARCH_LIMIT = 200

        // These accessors reach members of the activity, private ones included, for code that only
        // holds the activity.
        fun getCategoryCounts(activity: VodActivity): MutableMap<String, Int> = activity.categoryCounts

        fun getCategoryAdapter(activity: VodActivity): CategoryAdapter = activity.categoryAdapter

        fun refreshCountsOf(activity: VodActivity, updateAdapter: Boolean) = activity.refreshCounts(updateAdapter)

        fun showStreamOptionsOf(activity: VodActivity, stream: VodStream) = activity.showStreamOptions(stream)

        suspend fun bindMovieInfoOf(activity: VodActivity, stream: VodStream) = activity.bindMovieInfo(stream)

        // @JvmStatic lets Java code call this without going through the companion instance. It
        // marks the first poster as selected and starts its details load.
        @JvmStatic
        fun onFirstStreamReady(activity: VodActivity, stream: VodStream) {
            activity.vodAdapter.selectIndex(0)
            activity.loadVodDetails(stream)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.activity_vod)
        BackgroundManager.setActivityBackground(this)

        // The managers must exist before setupRecyclers, because VodAdapter receives them.
        // loadData runs last, because it changes views that bindViews looks up.
        databaseHelper = DatabaseHelper.getInstance(this)
        movieDetailsService = MovieDetailsService(this)
        favoriteManager = VodFavoriteManager.getInstance(this)
        progressManager = VodProgressManager.getOrCreate(this)

        bindViews()
        setupRecyclers()
        setupSearchField()
        loadData()
    }

    /**
     * The options dialog and the player change favourites and progress, so badges, progress bars
     * and the favourites and recent counts are read again on every return.
     */
    override fun onResume() {
        super.onResume()
        // refreshCounts returns without work if the login has not loaded yet, as on the first
        // resume.
        if (this::vodAdapter.isInitialized) {
            vodAdapter.resetCaches()
            vodAdapter.notifyDataSetChanged()
            refreshCounts(true)
        }
    }

    private fun bindViews() {
        recyclerCategory = findViewById(R.id.recyclerCategory)
        recyclerVod = findViewById(R.id.recyclerVod)
        edtSearch = findViewById(R.id.edtSearchVod)
        progressLoading = findViewById(R.id.progressLoading)
        progressLoadMore = findViewById(R.id.progressLoadMore)
        txtEmpty = findViewById(R.id.txtEmpty)
        imgBackdrop = findViewById(R.id.imgBackdrop)
        layoutMovieInfo = findViewById(R.id.layoutMovieInfo)
        imgPoster = findViewById(R.id.imgPoster)
        txtVodTitle = findViewById(R.id.txtVodTitle)
        txtVodYear = findViewById(R.id.txtVodYear)
        txtVodRating = findViewById(R.id.txtVodRating)
        txtVodGenre = findViewById(R.id.txtVodGenre)
        txtVodPlot = findViewById(R.id.txtVodPlot)
        txtVodCast = findViewById(R.id.txtVodCast)
        txtVodDirector = findViewById(R.id.txtVodDirector)

        // layoutMovieInfo is made INVISIBLE rather than GONE, so it keeps its space and the grid
        // does not shift when the details appear.
        edtSearch.visibility = View.GONE
        progressLoadMore.visibility = View.GONE
        txtEmpty.visibility = View.GONE
        imgBackdrop.visibility = View.GONE
        layoutMovieInfo.visibility = View.INVISIBLE
    }

    private fun setupRecyclers() {
        // The adapter takes getCategoryCount as its count provider, so binding a row is what
        // starts that row's count query.
        categoryAdapter = CategoryAdapter({ category -> onCategoryClicked(category) }, { id -> getCategoryCount(id) })
        recyclerCategory.layoutManager = LinearLayoutManager(this)
        recyclerCategory.adapter = categoryAdapter
        // Turning off item animations means the frequent full refreshes for count updates redraw
        // rows without change animations.
        recyclerCategory.itemAnimator = null

        // A click and the Enter key both open the options dialog. A long press toggles the
        // favourite, selecting a poster loads its details, and reaching the end of the grid asks
        // for the next page.
        vodAdapter = VodAdapter(
            onVodClick = { vod -> openVodOptions(vod) },
            onVodLongClick = { vod -> toggleFavorite(vod) },
            onVodSelected = { vod -> loadVodDetails(vod) },
            usernameProvider = { savedAuth?.username.orEmpty() },
            onVodKeyEnter = { vod -> openVodOptions(vod) },
            onLoadMore = { loadMoreVods() },
            favoriteManager = favoriteManager,
            progressManager = progressManager
        )
        recyclerVod.layoutManager = GridLayoutManager(this, 5)
        recyclerVod.adapter = vodAdapter
        recyclerVod.itemAnimator = null
    }

    private fun setupSearchField() {
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                // Text changes are ignored unless search is the selected category. The setText("")
                // in enterSearch runs after selectCategory has set that category, so it comes here
                // as an empty query and clears the results.
                if (selectedCategory?.categoryId == "search") searchVods(editable.toString())
            }
        })
    }

    /**
     * Reads the saved login and the movie categories, then hands them to showLoadedCategories, which
     * shows them and selects the first real category.
     */
    private fun loadData() {
        showLoadingState(true)
        launchGuarded(TAG, Dispatchers.IO) {
            try {
                // If no login is saved, only the spinner is hidden and savedAuth stays null, so
                // the rest of the screen loads nothing.
                val auth = databaseHelper.getLastSelectedAuth()
                if (auth == null) {
                    Log.w(TAG, "Nenhuma autenticação encontrada")
                    withContext(Dispatchers.Main) { hideProgressAfterLoad() }
                    return@launchGuarded
                }
                val categoriesJson = databaseHelper.loadCategoriesJson(auth.username, "vod")
                // Missing or empty JSON gives an empty list, so only the default entries show.
                val loadedCategories: List<Category> = if (!categoriesJson.isNullOrEmpty()) {
                    // The full generic list type is passed so that Gson builds Category objects
                    // for the list.
                    Gson().fromJson(categoriesJson, categoryListType().type)
                } else {
                    emptyList()
                }
                withContext(Dispatchers.Main) {
                    // savedAuth is assigned on the main thread before the categories are shown, so
                    // the counts and callbacks that follow can find the username.
                    savedAuth = auth
                    showLoadedCategories(loadedCategories)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Erro ao carregar filmes: " + e.message)
                withContext(Dispatchers.Main) { hideProgressFallback() }
            }
        }
    }

    fun prepareCategories(loadedCategories: List<Category>): List<Category> {
        // Server entries with a reserved id are dropped, so the defaults are not listed twice.
        val reservedIds = listOf("search", "all", "favorites", "recent")
        // For example, server entries ("all", "X") and ("12", "Action") give the four defaults
        // followed by Action, because the server's "all" is dropped. The defaults always come
        // first.
        return defaultCategories() + loadedCategories.filter { it.categoryId !in reservedIds }
    }

    private fun defaultCategories() = listOf(
        Category("search", "Pesquisar", 0),
        Category("all", "Todos", 0),
        Category("favorites", "Favoritos", 0),
        Category("recent", "Recentes", 0)
    )

    /**
     * Loads every stored category count plus the total for "all" in one pass; applyCategoryCounts
     * puts them in place.
     */
    fun onCategoriesLoaded() {
        // Favourites and recent are filled at once on the main thread; the stored counts and the
        // total for "all" follow from the background read.
        refreshCounts(true)
        val username = savedAuth?.username ?: return
        launchGuarded(TAG, Dispatchers.IO) {
            val counts = databaseHelper.getCategoryCounts(username, "vod")
            val all = getVodCount(username, "all")
            withContext(Dispatchers.Main) {
                applyCategoryCounts(this@VodActivity, counts, all)
            }
        }
    }

    /**
     * The adapter calls this while binding rows. Favourites and recent come from refreshCounts;
     * any other id without a count is fetched once in the background.
     */
    private fun getCategoryCount(categoryId: String): Int {
        // For example, an unseen id "12" starts a single background count and returns 0 for this
        // bind.
        if (!categoryCounts.containsKey(categoryId) && categoryId !in specialCategoryIds) {
            loadCategoryCount(categoryId)
        }
        return categoryCounts[categoryId] ?: 0
    }

    private fun loadCategoryCount(categoryId: String) {
        if (countRequestedCategories.contains(categoryId)) return
        // Without a login the id is not marked as requested, so a later bind tries again.
        val username = savedAuth?.username ?: return
        // The id is marked before the launch, so binds that repeat while the query runs do not
        // start it again.
        countRequestedCategories.add(categoryId)
        launchGuarded(TAG, Dispatchers.IO) {
            try {
                val count = getVodCount(username, categoryId)
                withContext(Dispatchers.Main) { CategoryCountLoadStep(this@VodActivity, categoryId, count)() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { CategoryCountRemoveStep(this@VodActivity, categoryId)() }
            }
        }
    }

    /**
     * A stored per-category count wins; otherwise "all" counts every movie and other ids count the
     * movies in that category.
     */
    fun getVodCount(username: String, categoryId: String): Int {
        // Only a null result falls through to counting, so a stored 0 is kept as 0.
        return databaseHelper.getCategoryItemCount(username, "vod", categoryId)
            ?: if (categoryId == "all") {
                databaseHelper.countVodItems(username)
            } else {
                databaseHelper.countVodItemsInCategory(username, categoryId)
            }
    }

    fun refreshCounts(updateAdapter: Boolean) {
        val username = savedAuth?.username ?: return
        // Both counts are overwritten on every call; they never come from a stale background
        // query.
        categoryCounts["favorites"] = favoriteManager.countFavorites(username)
        categoryCounts["recent"] = progressManager.getRecentEntries(username).size
        if (updateAdapter) categoryAdapter.notifyDataSetChanged()
    }

    private fun onCategoryClicked(category: Category) {
        // The focus is read before the launch, so the flag shows whether the click came from the
        // category list itself.
        isCategoryFocused = recyclerCategory.hasFocus()
        categoryJob?.cancel()
        // Cancelling the previous job stops an earlier category load at its next suspension point
        // when the user picks again quickly.
        categoryJob = launchGuarded(TAG) { selectCategory(category) }
    }

    /**
     * Search only opens the search field; any other category loads its first page through
     * CategoryMoviesLoader.
     */
    suspend fun selectCategory(category: Category) {
        selectedCategory = category
        // The highlight is set before the branch, so search is highlighted too.
        categoryAdapter.setSelectedCategory(category.categoryId)
        if (category.categoryId == "search") {
            enterSearch()
            return
        }
        hideSearch()
        // The loader runs on the IO dispatcher, and this call suspends until it returns.
        withContext(Dispatchers.IO) {
            CategoryMoviesLoader(category, this@VodActivity).run()
        }
    }

    suspend fun loadCategoryMoviesStep() {
        LoadCategoryMoviesStep(this)()
    }

    /**
     * Clears the grid, zeroes the paging bounds and drops the load-more flag, then shows the main
     * spinner in place of the empty text.
     */
    fun resetVodList() {
        filteredVods = emptyList()
        vodAdapter.updateVods(filteredVods)
        loadedOffset = 0
        totalCount = 0
        setLoading(false)
        txtEmpty.visibility = View.GONE
        showLoadingState(true)
    }

    fun loadFavoriteVods(): List<VodStream> {
        val username = savedAuth?.username ?: return emptyList()
        val ids = favoriteManager.getFavoriteStreamIds(username)
        return databaseHelper.getVodStreamsByIds(username, ids)
    }

    /**
     * Newest first, as the progress store keeps them; movies no longer in the catalogue are
     * skipped.
     */
    fun loadRecentVods(): List<VodStream> {
        val username = savedAuth?.username ?: return emptyList()
        // distinct keeps the first occurrence of each id, so ids [7, 3, 7] become [7, 3].
        val ids = progressManager.getRecentEntries(username).map { it.streamId }.distinct()
        val streams = databaseHelper.getVodStreamsByIds(username, ids).associateBy { it.streamId.toString() }
        // Results follow the order of the ids rather than the database order; mapNotNull drops ids
        // with no matching stream.
        return ids.mapNotNull { streams[it] }
    }

    fun isAdultCategory(category: Category): Boolean {
        return NativeFilters.isAdultCategory(category.categoryName)
    }

    fun isAdultStream(stream: VodStream): Boolean {
        // A stream whose category is not in the list counts as not adult and stays visible.
        val category = categories.firstOrNull { it.categoryId == stream.categoryId } ?: return false
        return isAdultCategory(category)
    }

    /**
     * Alphabetical order sorts by title; the default puts the newest additions first, ties by
     * title.
     */
    fun sortVods(vods: List<VodStream>): List<VodStream> {
        // Titles are compared under the device locale.
        val locale = Locale.getDefault()
        return when (SettingsPreferences.getMovieOrder(this)) {
            SettingsPreferences.SortOrder.ALPHABETICAL -> vods.sortedWith(VodTitleComparator(locale))
            SettingsPreferences.SortOrder.DEFAULT -> vods.sortedWith(ThenByTitleComparator(AddedDescComparator(), locale))
        }
    }

    fun updateEmptyText(count: Int) {
        // An empty list shows the empty text in place of the grid.
        txtEmpty.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    fun showLoadingState(show: Boolean) {
        progressLoading.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * This flag is also the guard in loadMoreVods, so the load-more spinner and that guard always
     * agree.
     */
    fun setLoading(loading: Boolean) {
        isLoadingMore = loading
        progressLoadMore.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun onVodsAppended() {
        updateEmptyText(filteredVods.size)
    }

    /**
     * Favourites, recent and search arrive in full; "all" and real categories read the next page
     * from the offset reached so far. A page that arrives after the category changed is dropped.
     */
    private fun loadMoreVods() {
        val category = selectedCategory ?: return
        // For example, with loadedOffset 200 and totalCount 200, nothing more is read.
        if (isLoadingMore || loadedOffset >= totalCount || category.categoryId in specialCategoryIds) return
        val username = savedAuth?.username ?: return
        setLoading(true)
        // The offset is copied before the launch, so the background read uses the value at request
        // time.
        val offset = loadedOffset
        launchGuarded(TAG, Dispatchers.IO) {
            try {
                val page = if (category.categoryId == "all") {
                    databaseHelper.getVodStreams(username, pageSize, offset)
                } else {
                    databaseHelper.getVodStreamsPage(username, category.categoryId, pageSize, offset)
                }
                withContext(Dispatchers.Main) {
                    // An empty page or a changed category only hides the load-more spinner and
                    // leaves the list untouched.
                    if (page.isEmpty() || selectedCategory != category) {
                        hideLoadMoreProgress()
                    } else {
                        // Inside an adult category every row shows; elsewhere, streams from adult
                        // categories are dropped from the page. The grown list and the unfiltered
                        // page are both passed on.
                        val shown = if (isAdultCategory(category)) page else page.filterNot { isAdultStream(it) }
                        appendVodStreams(filteredVods + shown, page)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { hideLoadMoreProgressFallback() }
            }
        }
    }

    private suspend fun enterSearch() {
        // The reset step runs before the field is cleared and shown.
        SearchResetStep(this)()
        txtEmpty.visibility = View.GONE
        showLoadingState(false)
        // This fires the text watcher with an empty query, which clears any earlier results.
        edtSearch.setText("")
        edtSearch.visibility = View.VISIBLE
        edtSearch.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideSearch() {
        // A running search is cancelled even when the field is already hidden; the keyboard is
        // only dismissed if the field was showing.
        searchJob?.cancel()
        if (edtSearch.visibility != View.VISIBLE) return
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(edtSearch.windowToken, 0)
        edtSearch.visibility = View.GONE
    }

    private fun searchVods(query: String) {
        // Each keystroke cancels the previous search. Typing "abc" starts three searches, and any
        // that are still running are dropped when the next one starts.
        searchJob?.cancel()
        searchJob = launchGuarded(TAG) {
            if (query.isBlank()) {
                SearchClearStep(this@VodActivity)()
                return@launchGuarded
            }
            val username = savedAuth?.username ?: return@launchGuarded
            val results = withContext(Dispatchers.IO) {
                // The adult filter runs inside the IO block, after the limit has been applied.
                databaseHelper.searchVodStreams(username, query, SEARCH_LIMIT).filterNot { isAdultStream(it) }
            }
            SearchApplyStep(this@VodActivity, results)()
        }
    }

    fun loadVodDetails(vod: VodStream) {
        // Moving quickly across posters cancels the previous details load, so only the last
        // selection fills the panel.
        detailsJob?.cancel()
        detailsJob = launchGuarded(TAG) { bindMovieInfoFor(this@VodActivity, vod) }
    }

    /**
     * Shows what the list already knows, then the server's get_vod_info answer, then the backdrop:
     * TMDB's when the movie has a TMDB id, otherwise the first one the server sends.
     */
    private suspend fun bindMovieInfo(stream: VodStream) {
        // The fields from the list show at once, before any network call.
        showVodDetails(stream)
        val auth = savedAuth
        if (auth == null) {
            refreshVodInfo()
            return
        }
        try {
            val vodInfo = movieDetailsService.getVodInfo(auth.serverUrl, auth.username, auth.password, stream.streamId.toString())
            val info = vodInfo?.info
            if (vodInfo == null || info == null) {
                refreshVodInfo()
                return
            }
            applyVodDetails(vodInfo, stream)
            // Only a positive TMDB id is used; with tmdbId 0, the first backdrop the server sent
            // is used instead.
            val backdropUrl = if (info.tmdbId != null && info.tmdbId > 0) {
                movieDetailsService.buildImageUrl(movieDetailsService.getTmdbMovieDetails(info.tmdbId)?.backdropPath)
            } else {
                info.backdropPath?.firstOrNull()
            }
            // A null or empty URL goes to refreshVodInfo, and nothing is loaded into the backdrop.
            if (backdropUrl.isNullOrEmpty()) refreshVodInfo() else loadBackdropImage(backdropUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao carregar detalhes: " + e.message)
            refreshVodInfoFallback()
        }
    }

    fun showBasicVodInfo(vod: VodStream) {
        txtVodTitle.text = vod.title ?: vod.name ?: ""
        // A year of "0" and a rating of 0 or less show as blank. The rating is formatted with one
        // decimal under the default locale, so 6.48 shows as "★ 6.5", or "★ 6,5" where a comma is
        // the decimal separator.
        txtVodYear.text = vod.year?.takeIf { it != "0" } ?: ""
        txtVodRating.text = vod.rating?.takeIf { it > 0 }?.let { "★ %.1f".format(it) } ?: ""
        txtVodGenre.text = vod.genre ?: ""
        txtVodPlot.text = vod.plot ?: ""
        txtVodCast.text = vod.cast ?: ""
        txtVodDirector.text = vod.director ?: ""
        // A null icon or a failed load leaves the placeholder poster.
        Glide.with(this)
            .load(vod.streamIcon)
            .placeholder(R.drawable.poster_placeholder)
            .error(R.drawable.poster_placeholder)
            .into(imgPoster)
        layoutMovieInfo.visibility = View.VISIBLE
    }

    /**
     * Only the fields the server filled replace those taken from the list.
     */
    fun updateVodDetails(vod: VodStream, vodInfo: VodInfoResponse) {
        val info = vodInfo.info ?: return
        (info.plot ?: info.description)?.takeIf { it.isNotBlank() }?.let { txtVodPlot.text = it }
        info.genre?.takeIf { it.isNotBlank() }?.let { txtVodGenre.text = it }
        (info.cast ?: info.actors)?.takeIf { it.isNotBlank() }?.let { txtVodCast.text = it }
        info.director?.takeIf { it.isNotBlank() }?.let { txtVodDirector.text = it }
        info.rating?.takeIf { it > 0 }?.let { txtVodRating.text = "★ %.1f".format(it) }
    }

    fun showBackdropImage(url: String) {
        imgBackdrop.visibility = View.VISIBLE
        Glide.with(this).load(url).into(imgBackdrop)
    }

    fun hideBackdropImage() {
        // Clearing the image also cancels a pending Glide request, so a late backdrop cannot
        // appear after the view is hidden.
        Glide.with(this).clear(imgBackdrop)
        imgBackdrop.visibility = View.GONE
    }

    fun showMovieInfo() {
        layoutMovieInfo.visibility = View.VISIBLE
    }

    private fun openVodOptions(vod: VodStream) {
        launchGuarded(TAG) { showStreamOptionsFor(this@VodActivity, vod) }
    }

    private fun showStreamOptions(stream: VodStream) {
        VodDialogHelper.show(this, stream, savedAuth?.username.orEmpty())
    }

    private fun toggleFavorite(vod: VodStream) {
        val username = savedAuth?.username
        // A null or blank username leaves the favourite unchanged, and no message is shown.
        if (username.isNullOrBlank()) return
        val saved = favoriteManager.toggleFavorite(vod, username)
        // The grid position is found by streamId in the shown list, so a single badge is updated
        // without a full refresh.
        vodAdapter.setFavoriteAt(filteredVods.indexOfFirst { it.streamId == vod.streamId }, saved)
        // The counts are refreshed because the favourites count has just changed.
        refreshCounts(true)
        val title = vod.title ?: vod.name ?: ""
        val message = if (saved) {
            getString(R.string.vod_added_to_favorites, title)
        } else {
            getString(R.string.vod_removed_from_favorites, title)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
