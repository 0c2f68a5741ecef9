/*
 * Checks the series screens, with the catalogue synced in setUp. The first test follows Home's
 * novelas tile into SeriesActivity. The others open SeriesInfoActivity with a series read from the
 * database as Gson JSON, and check its seasons, episodes, episode cache and player launch. The
 * last test plays an episode in a real SeriesVideoPlayerActivity, stops and restarts the details
 * screen, and resumes through the continue button. State is cleared per test through the database
 * and the EpisodeProgressManager singleton, since both outlive a single test.
 */
package com.welsazo.zyon

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.utils.EpisodeProgressManager
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeriesScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseHelper.getInstance(app)

    @Before
    fun setUp() = StubEnvironment.signedInWithCatalogue(app)

    @Test
    fun novelasTileShowsOnlyTheNovelasAndOpensOne() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<android.view.View>(R.id.novelasLayout).performClick()
        // The intent Home queued is handed to SeriesActivity as is, so the extras that pick
        // novelas take effect.
        val series = Robolectric.buildActivity(SeriesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val categories = series.findViewById<RecyclerView>(R.id.recyclerCategory)
        val grid = series.findViewById<RecyclerView>(R.id.recyclerSeries)
        // Both the grid and the count at position 4 load asynchronously, so the test waits for
        // both before asserting anything.
        awaitUntil { grid.adapter!!.itemCount > 0 && text(categories, 4, R.id.category_count) == "1" }
        // Under the filter, five category rows are expected, with the novelas category last at
        // position 4.
        assertEquals(5, categories.adapter!!.itemCount)
        assertEquals("Novelas", text(categories, 4, R.id.category_name))
        assertEquals(1, grid.adapter!!.itemCount)

        // "Todos" under the filter keeps only the series of the kept categories.
        holder(categories, 1).itemView.performClick()
        awaitUntil { text(categories, 1, R.id.category_count) == "1" }
        assertEquals(1, grid.adapter!!.itemCount)
        holder(grid, 0).itemView.performClick()
        val info = shadowOf(series).nextStartedActivity
        assertEquals(SeriesInfoActivity::class.java.name, info.component!!.className)
        assertTrue(info.getStringExtra(SeriesInfoActivity.EXTRA_SERIES_JSON)!!.contains("Vento Sul"))
    }

    @Test
    fun detailsShowSeasonsAndEpisodesCachesThemAndPlaysOne() {
        // With the cached episodes emptied and the progress deleted, the details must come from
        // the server and start with no continue state.
        db.replaceSeriesEpisodes("demo", 5001L, emptyList())
        EpisodeProgressManager.getInstance(app).deleteUserProgress("demo")
        val stream = db.loadSeriesStreamsByIds("demo", listOf("5001")).single()
        val info = Robolectric.buildActivity(SeriesInfoActivity::class.java, Intent(app, SeriesInfoActivity::class.java)
            .putExtra(SeriesInfoActivity.EXTRA_SERIES_JSON, Gson().toJson(stream))).setup().get()

        val seasons = info.findViewById<RecyclerView>(R.id.w2)
        val episodes = info.findViewById<RecyclerView>(R.id.p2)
        // Two seasons are expected, with the three episodes of the first season listed.
        awaitUntil { seasons.adapter!!.itemCount == 2 && episodes.adapter!!.itemCount == 3 }
        assertEquals("Temporada 2", text(seasons, 1, R.id.season_title))
        // The cache holds all 5 episodes, the 3 of season 1 plus the 2 of season 2, not only the
        // season on screen.
        assertEquals(5, db.getSeriesEpisodes("demo", 5001L, null).size)

        holder(episodes, 1).itemView.performClick()
        val player = awaitStarted(info)
        assertEquals(SeriesVideoPlayerActivity::class.java.name, player.component!!.className)
        assertTrue(player.getStringExtra("episode_json")!!.contains("5001102"))
        // Index 1 matches the second row clicked, and its episode id appears in the JSON.
        assertEquals(1, player.getIntExtra("current_index", -1))

        // Season 2 (two episodes) chosen while the three of season 1 scroll.
        holder(seasons, 1).itemView.performClick()
        // Season 2 is picked and the list scrolled at once. The first row must then be S02E01,
        // with no season 1 row left over.
        episodes.scrollBy(0, episodes.height)
        assertEquals("S02E01", text(episodes, 0, R.id.episode_code))
    }

    @Test
    fun episodeLeftMidwayInThePlayerIsContinuedFromTheDetailsScreen() {
        EpisodeProgressManager.getInstance(app).deleteUserProgress("demo")
        val stream = db.loadSeriesStreamsByIds("demo", listOf("5001")).single()
        val info = Robolectric.buildActivity(SeriesInfoActivity::class.java, Intent(app, SeriesInfoActivity::class.java)
            .putExtra(SeriesInfoActivity.EXTRA_SERIES_JSON, Gson().toJson(stream))).setup()
        val episodes = info.get().findViewById<RecyclerView>(R.id.p2)
        val continueButton = info.get().findViewById<View>(R.id.n)
        awaitUntil { episodes.adapter!!.itemCount == 3 }
        assertEquals(View.GONE, continueButton.visibility)
        holder(episodes, 1).itemView.performClick()
        // Pausing and stopping the details screen is the way a user leaves it for the player, so
        // the later restart and resume re-read the progress.
        info.pause().stop()

        val screen = Robolectric.buildActivity(SeriesVideoPlayerActivity::class.java, awaitStarted(info.get())).setup()
        val player = screen.get().findViewById<PlayerView>(R.id.seriesPlayerView).player!!
        // 2_640_000 ms is the duration the helper asserts for this episode.
        val left = playSeekAndLeave(screen, player, "${StubEnvironment.baseUrl()}/series/demo/demo123/5001102.mp4", 2_640_000L)

        info.restart().resume()
        // After the restart, the saved progress makes the continue button visible.
        assertEquals(View.VISIBLE, continueButton.visibility)
        continueButton.performClick()
        val resumed = awaitStarted(info.get())
        assertEquals(left, resumed.getLongExtra("start_position", -1L))
        val again = Robolectric.buildActivity(SeriesVideoPlayerActivity::class.java, resumed).setup().get()
        val player2 = again.findViewById<PlayerView>(R.id.seriesPlayerView).player!!
        // The second player must reach ready and start at or past the saved position.
        awaitUntil { player2.playbackState == Player.STATE_READY && player2.currentPosition >= left }
        assertTrue(player2.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/5001102.mp4"))
    }

    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        var found: RecyclerView.ViewHolder? = null
        // The holder is captured in the same poll that finds it, so no second lookup is needed.
        awaitUntil { list.findViewHolderForAdapterPosition(position)?.also { found = it } != null }
        return found!!
    }

    private fun text(list: RecyclerView, position: Int, id: Int) =
        holder(list, position).itemView.findViewById<TextView>(id).text.toString()
}
