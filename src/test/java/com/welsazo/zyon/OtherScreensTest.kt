/*
 * Covers the kids grid, global search, the parental password, the accounts list and the sport
 * agenda page, each driven as an activity under Robolectric. setUp registers the device with the
 * panel and leaves exactly one saved login, marked selected. Tests that need catalogue data call
 * sync first, which runs the panel MAC check and then a blocking full content sync. The helpers
 * holder, click and title wait until RecyclerView has a view holder at an adapter position. So
 * they work on rows bound asynchronously, but only for positions that have been laid out.
 */
package com.welsazo.zyon

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.adapters.KidsContentAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.services.AuthService
import com.welsazo.zyon.services.PanelService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseHelper.getInstance(app)

    @Before
    fun setUp() {
        StubEnvironment.knownDevice(app)
        // The database is a process-wide singleton, so logins left by earlier tests are deleted
        // before the single demo login is saved.
        db.getSavedAuths().forEach { db.deleteAuth(it.id) }
        db.saveAuth(demo(StubEnvironment.baseUrl(), selected = true))
    }

    @Test
    fun kidsShowsTheInfantilMovieAndSeriesAndOpensThem() {
        sync()
        val kids = Robolectric.buildActivity(KidsActivity::class.java).setup().get()
        val grid = kids.findViewById<RecyclerView>(R.id.recycler_kids)
        awaitUntil { grid.adapter!!.itemCount > 0 }
        // Ids come from the adapter's current list, so later lookups find positions by content id
        // instead of assuming an order.
        val ids = (grid.adapter as KidsContentAdapter).currentList.map { it.contentId }
        assertEquals(setOf(1101L, 5101L), ids.toSet())
        // The movie title is expected to carry its year in parentheses, while the series shows its
        // year as a separate subtitle.
        assertEquals("A Turma do Quintal (2020)", title(grid, ids.indexOf(1101L), R.id.kids_title))
        assertEquals("2022", title(grid, ids.indexOf(5101L), R.id.kids_subtitle))
        click(grid, ids.indexOf(1101L))
        // A kids movie opens a dialog, while the series below starts SeriesInfoActivity.
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(grid, ids.indexOf(5101L))
        assertSeriesInfo(awaitStarted(kids))

        // A holder rebound to an item without a poster while the previous poster still loads.
        val item = (grid.adapter as KidsContentAdapter).currentList[0]
        val poster = "${StubEnvironment.baseUrl()}/img/kids_novo.png"
        val row = holder(grid, 0) as KidsContentAdapter.KidsContentViewHolder
        // Content ids 9001 and 9002 are not in the synced catalogue, so the two binds are distinct
        // items.
        row.bind(item.copy(contentId = 9001, posterUrl = poster))
        row.bind(item.copy(contentId = 9002, posterUrl = null))
        // Glide's fetch is completed and its delivery to the main looper is let through before the
        // alpha is read.
        awaitGlideLoad(app, poster)
        // An alpha of 0.7 is the look the test expects from the second, poster-less bind, so the
        // late result of the first load must not change it.
        assertEquals(0.7f, row.itemView.findViewById<View>(R.id.kids_poster).alpha)
    }

    @Test
    fun kidsSearchTypedWhileTheFirstPageLoadsFiltersTheGrid() {
        sync()
        val kids = Robolectric.buildActivity(KidsActivity::class.java).setup().get()
        // The query is typed right after setup, before the first page is in, and the grid must
        // still end with only series 5101.
        kids.findViewById<EditText>(R.id.search_field).setText("exploradores")
        val grid = kids.findViewById<RecyclerView>(R.id.recycler_kids)
        awaitUntil { (grid.adapter as KidsContentAdapter).currentList.map { it.contentId } == listOf(5101L) }
    }

    @Test
    fun searchFindsAChannelAMovieAndASeriesAndOpensEach() {
        sync()
        val search = Robolectric.buildActivity(GlobalSearchActivity::class.java).setup().get()
        val field = search.findViewById<EditText>(R.id.searchField)
        // Typing before the field is enabled would be lost, so the test waits for it.
        awaitUntil { field.isEnabled }
        field.setText("ra")
        // The short query is expected to match at least one channel, one movie and one series.
        val (live, vod, series) = listOf(R.id.recyclerLive, R.id.recyclerVod, R.id.recyclerSeries)
            .map { search.findViewById<RecyclerView>(it) }
        awaitUntil { listOf(live, vod, series).all { it.adapter!!.itemCount > 0 } }
        click(live, 0)
        assertEquals(LiveActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
        click(vod, 0)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Several series may match the query, so the row is chosen by its exact title rather than
        // by position.
        click(series, (0 until series.adapter!!.itemCount).first { title(series, it, R.id.search_result_title) == "Pequenos Exploradores" })
        assertSeriesInfo(shadowOf(search).nextStartedActivity)
    }

    @Test
    fun newParentalPasswordIsTheAdultPin() {
        sync()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Position 3 of the actions list is the entry that opens the password dialog here.
        click(settings.findViewById(R.id.actionsList), 3)
        val dialog = ShadowDialog.getLatestDialog()
        // The first field takes the current password and the second the new one. The PIN check
        // below shows the old value is rejected afterwards.
        dialog.findViewById<EditText>(R.id.passwordInput).setText("1990")
        dialog.findViewById<EditText>(R.id.newPasswordInput).setText("4321")
        dialog.findViewById<Button>(R.id.confirmButton).performClick()

        // Opening channel 301 directly through "extra_open_channel_id" is expected to raise the
        // PIN dialog.
        Robolectric.buildActivity(LiveActivity::class.java,
            Intent(app, LiveActivity::class.java).putExtra("extra_open_channel_id", 301L)).setup()
        awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.edtPin) != null }
        val pin = ShadowDialog.getLatestDialog()
        pin.findViewById<EditText>(R.id.edtPin).setText("1990")
        pin.findViewById<Button>(R.id.btnConfirm).performClick()
        // The old password gets the error toast and keeps the dialog open. The new one dismisses
        // it.
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast())
        pin.findViewById<EditText>(R.id.edtPin).setText("4321")
        pin.findViewById<Button>(R.id.btnConfirm).performClick()
        assertFalse(pin.isShowing)
    }

    @Test
    fun accountsListsTheLoginsAndSelectingOneRestarts() {
        // A second login on the same server, reached through another host name, is saved
        // unselected. saveAuth's return value is kept as its id.
        val other = db.saveAuth(demo(StubEnvironment.baseUrl().replace("127.0.0.1", "localhost"), selected = false))
        val accounts = Robolectric.buildActivity(PlaylistActivity::class.java).setup().get()
        val list = accounts.findViewById<RecyclerView>(R.id.s2)
        awaitUntil { list.adapter!!.itemCount == 3 }
        // Only positions 0 and 1 are read for names, so the check does not rely on which row the
        // adapter's third item is.
        val names = (0..1).map { title(list, it, R.id.portal_name) }
        assertEquals(setOf("localhost", "127.0.0.1"), names.toSet())
        click(list, names.indexOf("localhost"))
        // Choosing a login restarts the app through MainActivity and records that login as the
        // last selected.
        assertEquals(MainActivity::class.java.name, awaitStarted(accounts).component!!.className)
        assertEquals(other, db.getLastSelectedAuth()!!.id)
    }

    @Test
    fun sportAgendaLoadsThePanelSportPage() {
        val sport = Robolectric.buildActivity(SportActivity::class.java).setup().get()
        val web = sport.findViewById<android.webkit.WebView>(R.id.webView)
        // The loaded URL is slot 0 followed by slot 9, as StubEnvironment sets them.
        assertEquals("${StubEnvironment.baseUrl()}/panel/sport.html", shadowOf(web).lastLoadedUrl)
    }

    private fun demo(url: String, selected: Boolean) = SavedAuth(username = "demo", password = "demo123",
        serverUrl = url, message = "", status = "Active", expDate = "4102444800", isLastSelected = selected)

    /**
     * The panel check runs before the content sync, and runBlocking returns only when both have
     * finished.
     */
    private fun sync() = runBlocking {
        PanelService(app, db).checkMacCredentials()
        AuthService(app, db).synchronizeContentOnLogin(StubEnvironment.baseUrl(), "demo", "demo123", forceFullSync = true)
    }

    private fun assertSeriesInfo(intent: Intent) {
        assertEquals(SeriesInfoActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("extra_series_json")!!.contains("Pequenos Exploradores"))
    }

    /**
     * findViewHolderForAdapterPosition returns null until the row is laid out, so the lookup is
     * polled and then repeated once it succeeds.
     */
    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        awaitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun click(list: RecyclerView, position: Int) = holder(list, position).itemView.performClick()

    private fun title(list: RecyclerView, position: Int, id: Int) =
        holder(list, position).itemView.findViewById<TextView>(id).text.toString()
}
