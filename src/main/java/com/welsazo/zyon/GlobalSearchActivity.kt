/*
 * Provides one search screen over live channels, movies and series for the stored login. onCreate
 * binds views and adapters and keeps the field disabled while the last selected auth loads off the
 * main thread, so typing only reaches performSearch after that. Each edit cancels the previous
 * search job. For queries of two or more characters it runs three database searches in parallel,
 * drops adult-keyword matches, maps rows to SearchResultItem and fills three horizontal lists. A
 * click is dispatched by item type to the live player, the series info screen or the VOD dialog.
 */
package com.welsazo.zyon

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.welsazo.zyon.adapters.SearchResultAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.SearchResultItem
import com.welsazo.zyon.models.SearchResultType
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.navigation.OrbitTokenGate
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.VodDialogHelper
import com.welsazo.zyon.utils.launchGuarded
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class GlobalSearchActivity : AppCompatActivity() {

    /**
     * Lazy, so DatabaseHelper.getInstance first runs inside the IO block of initializeUserContext,
     * after the Activity exists.
     */
    private val database by lazy { DatabaseHelper.getInstance(this) }
    /**
     * Matched in matchesAdultKeyword as substrings of lowercased text, so entries must stay
     * lowercase; "adult" also matches inside a longer word such as "adulthood".
     */
    private val adultKeywords = listOf(
        "xxx",
        "+18",
        "18+",
        "porn",
        "porno",
        "pornografia",
        "adult",
        "adulto",
        "adultos",
        "sexo"
    )
    /**
     * Used only in openSeries to turn the chosen SeriesStream into a JSON string extra.
     */
    private val gson = Gson()

    private lateinit var searchField: EditText
    private lateinit var recyclerLive: RecyclerView
    private lateinit var recyclerVod: RecyclerView
    private lateinit var recyclerSeries: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var txtSubtitle: TextView

    private lateinit var liveAdapter: SearchResultAdapter
    private lateinit var vodAdapter: SearchResultAdapter
    private lateinit var seriesAdapter: SearchResultAdapter

    /**
     * Null until initializeUserContext finds a stored auth; performSearch and openVod return
     * without action while it is null.
     */
    private var username: String? = null
    /**
     * Holds the latest search coroutine so the next keystroke or onDestroy can cancel it.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.activity_global_search)
        BackgroundManager.setActivityBackground(this)
        ImageLoader.loadPosterInto(findViewById<ImageView>(R.id.imgBackground), this)

        bindViews()
        setupAdapters()
        setupSearchField()

        txtSubtitle.text = getString(R.string.search_prompt)
        // Kept disabled until the user context loads, so no keystroke reaches performSearch while
        // username is still null.
        searchField.isEnabled = false
        initializeUserContext()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A search cancelled here ends in the CancellationException branch of performSearch, so no
        // error toast appears.
        searchJob?.cancel()
    }

    private fun bindViews() {
        searchField = findViewById(R.id.searchField)
        recyclerLive = findViewById(R.id.recyclerLive)
        recyclerVod = findViewById(R.id.recyclerVod)
        recyclerSeries = findViewById(R.id.recyclerSeries)
        progressBar = findViewById(R.id.progressBar)
        txtSubtitle = findViewById(R.id.txtSubtitle)
    }

    private fun setupAdapters() {
        // All three adapters share one handler; onResultClicked dispatches on item.type, not on
        // which list was tapped.
        val handler: (SearchResultItem) -> Unit = { onResultClicked(it) }

        liveAdapter = SearchResultAdapter(handler)
        vodAdapter = SearchResultAdapter(handler)
        seriesAdapter = SearchResultAdapter(handler)

        recyclerLive.apply {
            layoutManager = LinearLayoutManager(this@GlobalSearchActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = liveAdapter
        }
        recyclerVod.apply {
            layoutManager = LinearLayoutManager(this@GlobalSearchActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = vodAdapter
        }
        recyclerSeries.apply {
            layoutManager = LinearLayoutManager(this@GlobalSearchActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = seriesAdapter
        }
    }

    private fun setupSearchField() {
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit, deletions included, so each keystroke restarts the search;
                // a null Editable becomes an empty query, which clears the lists.
                performSearch(s?.toString().orEmpty())
            }
        })
    }

    private fun initializeUserContext() {
        launchGuarded("GlobalSearchActivity") {
            progressBar.visibility = View.VISIBLE
            // The database read runs on the IO dispatcher while the progress bar shows on the
            // calling context.
            val auth = withContext(Dispatchers.IO) { database.getLastSelectedAuth() }
            progressBar.visibility = View.GONE
            // Without a stored auth there is no user to scope the queries to, so the screen shows
            // a toast and closes with the field still disabled.
            if (auth == null) {
                Toast.makeText(this@GlobalSearchActivity, getString(R.string.session_expired), Toast.LENGTH_SHORT).show()
                finish()
                return@launchGuarded
            }
            username = auth.username
            searchField.isEnabled = true
            searchField.requestFocus()
        }
    }

    private fun performSearch(rawQuery: String) {
        val user = username ?: return
        val query = rawQuery.trim()
        // Cancelling before the length check means even a too-short query stops a running search,
        // so its late results cannot refill the cleared lists.
        searchJob?.cancel()

        // Example: "  a " trims to "a", length 1, so the lists reset to the prompt, while "ab"
        // starts a search.
        if (query.length < 2) {
            clearResults()
            progressBar.visibility = View.GONE
            return
        }

        OrbitTokenGate.enforce(this, OrbitTokenGate.Operation.CATALOG_ACCESS)

        searchJob = launchGuarded("GlobalSearchActivity") {
            try {
                progressBar.visibility = View.VISIBLE
                // The three queries start together on the IO dispatcher, each with the same user,
                // trimmed query and 60. The awaits below run in order but still wait for all
                // three.
                val liveDeferred = async(Dispatchers.IO) { database.searchLiveStreams(user, query, 60) }
                val vodDeferred = async(Dispatchers.IO) { database.searchVodStreams(user, query, 60) }
                val seriesDeferred = async(Dispatchers.IO) { database.searchSeriesStreams(user, query, 60) }

                // Live rows are filtered on name only, with no genre. The title falls back to
                // "Unknown" and the image to the thumbnail when the icon is null.
                val liveResults = liveDeferred.await()
                    .mapNotNull { stream ->
                        if (matchesAdultKeyword(stream.name, null)) return@mapNotNull null
                        SearchResultItem(
                            id = stream.streamId,
                            title = stream.name ?: "Unknown",
                            subtitle = getString(R.string.live_label),
                            imageUrl = stream.streamIcon ?: stream.thumbnail,
                            type = SearchResultType.LIVE,
                            liveStream = stream
                        )
                    }

                // Movies are filtered on a non-blank title, else the name, plus genre. Example:
                // title "" and name "Adult Show" is dropped before display.
                val vodResults = vodDeferred.await()
                    .mapNotNull { stream ->
                        if (matchesAdultKeyword(stream.title?.takeUnless { it.isBlank() } ?: stream.name, stream.genre)) return@mapNotNull null
                        SearchResultItem(
                            id = stream.streamId,
                            title = stream.title?.takeUnless { it.isBlank() } ?: stream.name ?: "Unknown",
                            subtitle = stream.year ?: getString(R.string.vod_year_fallback),
                            imageUrl = stream.streamIcon,
                            type = SearchResultType.VOD,
                            vodStream = stream
                        )
                    }

                // Series rows use seriesId and, when cover is null, the first backdrop path.
                val seriesResults = seriesDeferred.await()
                    .mapNotNull { stream ->
                        if (matchesAdultKeyword(stream.title?.takeUnless { it.isBlank() } ?: stream.name, stream.genre)) return@mapNotNull null
                        SearchResultItem(
                            id = stream.seriesId,
                            title = stream.title?.takeUnless { it.isBlank() } ?: stream.name ?: "Unknown",
                            subtitle = stream.year ?: getString(R.string.series_year_fallback),
                            imageUrl = stream.cover ?: stream.backdropPath?.firstOrNull(),
                            type = SearchResultType.SERIES,
                            seriesStream = stream
                        )
                    }

                // The adapters are set only after all three lists are mapped, so the three rows
                // change together.
                liveAdapter.setItems(liveResults)
                vodAdapter.setItems(vodResults)
                seriesAdapter.setItems(seriesResults)

                val total = liveResults.size + vodResults.size + seriesResults.size
                // The count covers only rows left after the keyword filter.
                txtSubtitle.text = getString(R.string.result_count, total)
            } catch (_: CancellationException) {
                // Cancelled by a newer search or by onDestroy.
            } catch (_: Exception) {
                // Any other failure, from a query or from mapping, shows a toast and leaves the
                // previous results in place.
                Toast.makeText(this@GlobalSearchActivity, getString(R.string.search_failed), Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success, failure and cancellation alike.
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun clearResults() {
        liveAdapter.setItems(emptyList())
        vodAdapter.setItems(emptyList())
        seriesAdapter.setItems(emptyList())
        // Shows the prompt again rather than a count of zero.
        txtSubtitle.text = getString(R.string.search_prompt)
    }

    // True when the title or genre contains one of the adult keywords.
    private fun matchesAdultKeyword(title: String?, genre: String?): Boolean {
        // A null title or genre becomes an empty string, which contains none of the keywords.
        val normalizedTitle = title?.lowercase()?.trim().orEmpty()
        val normalizedGenre = genre?.lowercase()?.trim().orEmpty()
        return adultKeywords.any { keyword ->
            normalizedTitle.contains(keyword) || normalizedGenre.contains(keyword)
        }
    }

    /**
     * performSearch sets the stream field that matches the item's type, and each open method
     * returns early if that field is null.
     */
    private fun onResultClicked(item: SearchResultItem) {
        when (item.type) {
            SearchResultType.LIVE -> openLiveStream(item.liveStream)
            SearchResultType.VOD -> openVod(item.vodStream)
            SearchResultType.SERIES -> openSeries(item.seriesStream)
        }
    }

    private fun openLiveStream(stream: LiveStream?) {
        val channel = stream ?: return
        val intent = Intent(this, LiveActivity::class.java).apply {
            // Passes only the channel id and a fullscreen flag, not the whole stream object.
            putExtra("extra_open_channel_id", channel.streamId)
            putExtra("extra_start_fullscreen", true)
        }
        startActivity(intent)
    }

    private fun openSeries(stream: SeriesStream?) {
        val series = stream ?: return
        val intent = Intent(this, SeriesInfoActivity::class.java).apply {
            // The whole SeriesStream goes through Gson, so SeriesInfoActivity receives it as a
            // JSON string under "extra_series_json".
            val payload = gson.toJson(series)
            putExtra("extra_series_json", payload)
        }
        startActivity(intent)
    }

    private fun openVod(stream: VodStream?) {
        // Opens the VOD dialog only when both a username and a stream are present.
        val user = username ?: return
        val vod = stream ?: return
        VodDialogHelper.show(this, vod, user)
    }
}
