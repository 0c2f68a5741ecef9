/*
 * Runs the movie catalogue screen and the movie player under Robolectric, against the stub server
 * and the catalogue that setUp syncs. Each test builds an activity and polls the main looper with
 * awaitUntil until the asynchronous loads have drawn their rows. It then finds rows by the leading
 * text of any TextView inside them and clicks them. Starting or resuming a movie is checked
 * through the intent the screen queues, not by playing it. The resume test first runs a real
 * VideoPlayerActivity through playSeekAndLeave, so that a stored position exists when the movie
 * list opens.
 */
package com.welsazo.zyon

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.VodStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MoviesTest {

    /**
     * app and db are the same application and DatabaseHelper singleton that the activities use, so
     * rows written by setUp are the rows the screens read.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseHelper.getInstance(app)

    /** The state Home opens Movies in: a selected login, the panel's answer (TMDB key) and a full sync. */
    @Before
    fun setUp() = StubEnvironment.signedInWithCatalogue(app)

    /**
     * The test expects per-category counts in the category list. A category click lists its movies
     * and shows the first one's details, and Start queues the player with the stream as JSON and
     * position zero.
     */
    @Test
    fun categoriesWithCountsListMoviesWithDetailsAndStartOpensThePlayer() {
        val vod = Robolectric.buildActivity(VodActivity::class.java, Intent(app, VodActivity::class.java)).setup().get()
        val categories = vod.findViewById<RecyclerView>(R.id.recyclerCategory)
        // The counts arrive asynchronously and row returns null until the row is laid out, so the
        // safe call yields false instead of throwing. contains("2") needs one TextView whose whole
        // text is "2".
        awaitUntil { row(categories, "Ação")?.let { texts(it).contains("2") } == true }
        assertTrue(texts(row(categories, "Infantil")!!).contains("1"))

        // This row lookup comes after the await above, so it runs once the list has been drawn.
        row(categories, "Infantil")!!.performClick()
        val movies = vod.findViewById<RecyclerView>(R.id.recyclerVod)
        awaitUntil { row(movies, "A Turma do Quintal") != null }
        // Details of the first movie: the server's get_vod_info, then TMDB's backdrop (the movie has a TMDB id).
        awaitUntil { vod.findViewById<View>(R.id.imgBackdrop).visibility == View.VISIBLE }
        assertTrue(vod.findViewById<TextView>(R.id.txtVodTitle).text.startsWith("A Turma do Quintal"))

        row(movies, "A Turma do Quintal")!!.performClick()
        val dialog = awaitDialog()
        dialog.findViewById<Button>(R.id.btn_start)!!.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so it is read once and
        // kept in started.
        val started = shadowOf(vod).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        // The stream goes across as Gson JSON under "vod_stream_json", so it is parsed back to
        // compare the stream id.
        assertEquals(1101L, Gson().fromJson(started.getStringExtra("vod_stream_json"), VodStream::class.java).streamId)
        // The default of -1 tells a missing extra apart from an explicit zero.
        assertEquals(0L, started.getLongExtra("start_position", -1L))
    }

    /**
     * The expected order is newest first, so the row at index 0 is not the alphabetical first. Its
     * details come from the server's get_vod_info.
     */
    @Test
    fun aSortedCategoryShowsTheServerDetailsOfItsFirstListedMovie() {
        val vod = Robolectric.buildActivity(VodActivity::class.java, Intent(app, VodActivity::class.java)).setup().get()
        val categories = vod.findViewById<RecyclerView>(R.id.recyclerCategory)
        awaitUntil { row(categories, "Ação") != null }
        row(categories, "Ação")!!.performClick()
        val movies = vod.findViewById<RecyclerView>(R.id.recyclerVod)
        // Newest first: Maré Alta was added after Fuga no Cerrado, which comes first by name.
        awaitUntil { movies.childCount == 2 && texts(movies.getChildAt(0)).any { it.startsWith("Maré Alta") } }
        // Its cast comes from get_vod_info, which gives it no plot (JSON null).
        awaitUntil { vod.findViewById<TextView>(R.id.txtVodTitle).text.startsWith("Maré Alta") &&
            vod.findViewById<TextView>(R.id.txtVodCast).text.toString() == "Diego Reis" }
    }

    @Test
    fun movieLeftMidwayInThePlayerIsOfferedToResumeWhereItStopped() {
        // The stream is read back from the synced database. single() fails if id 1002 matches no
        // row or more than one.
        val stream = db.getVodStreamsByIds("demo", listOf("1002")).single()
        val intent = Intent(app, VideoPlayerActivity::class.java)
            .putExtra("vod_stream_json", Gson().toJson(stream)).putExtra("start_position", 0L)
        val screen = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        val player = screen.get().findViewById<PlayerView>(R.id.playerView).player!!
        // 5_580_000 ms is the duration the helper asserts the player reports. The helper returns
        // the position at which the screen was left.
        val left = playSeekAndLeave(screen, player, "${StubEnvironment.baseUrl()}/movie/demo/demo123/1002.mkv", 5_580_000L)

        val vod = Robolectric.buildActivity(VodActivity::class.java, Intent(app, VodActivity::class.java)).setup().get()
        val movies = vod.findViewById<RecyclerView>(R.id.recyclerVod)
        awaitUntil { row(movies, "Maré Alta") != null }
        row(movies, "Maré Alta")!!.performClick()
        val dialog = awaitDialog()
        // With a stored position, the dialog is expected to hide Start and offer Resume instead.
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.btn_start)!!.visibility)
        // Three 10 s seeks leave about 30 s played, shown as 00:30. 30,000 of 5,580,000 ms is
        // about 0.5 %, which shows as 0%.
        assertEquals("Parou em 00:30 (0%)", dialog.findViewById<TextView>(R.id.progress_text)!!.text.toString())
        dialog.findViewById<Button>(R.id.btn_resume)!!.performClick()
        // Resume must carry the exact position the player was left at, not a rounded one.
        assertEquals(left, shadowOf(vod).nextStartedActivity.getLongExtra("start_position", -1L))
    }

    /**
     * The cast to AlertDialog fails if the latest dialog is another kind of Dialog.
     */
    private fun awaitDialog(): AlertDialog {
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Only children currently attached to the RecyclerView are searched, so rows scrolled off
     * screen are never found. A prefix match lets a title followed by extra text, such as a year,
     * still match.
     */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { it.startsWith(text) } }

    /**
     * The walk is depth-first in child order, and views that are neither TextView nor ViewGroup
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
