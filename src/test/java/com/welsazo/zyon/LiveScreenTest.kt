/*
 * Drives LiveActivity over the catalogue that setUp seeds, checking category counts, channel
 * lists, playback URLs, the adult PIN gate, EPG focus and the recycling of rows. Each test builds
 * a fresh activity and waits with awaitUntil or idleFor before it reads RecyclerView children. The
 * helpers read rows through their TextView texts in layout order: the first text is a row's name
 * and the second its count. Only children currently laid out are seen, so the assertions name
 * channels that are on screen.
 */
package com.welsazo.zyon

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.epg.EpgFragment
import com.google.gson.JsonPrimitive
import com.welsazo.zyon.adapters.ChannelAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.LiveStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class LiveScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same application's helper, so SQL run through it changes what LiveActivity loads.
     */
    private val db = DatabaseHelper.getInstance(app)

    /** The state Home opens Live TV in: a selected login, the panel's answer and a full sync. */
    @Before
    fun setUp() = StubEnvironment.signedInWithCatalogue(app)

    @Test
    fun categoriesWithCountsListChannelsAndAChannelPlaysItsStreamUrl() {
        val live = Robolectric.buildActivity(LiveActivity::class.java, Intent(app, LiveActivity::class.java)).setup().get()
        val categories = live.findViewById<RecyclerView>(R.id.recyclerCategory)
        awaitUntil { count(categories, "Todos") == "5" && count(categories, "Abertos") == "2" }
        assertEquals("2", count(categories, "Esportes"))
        assertEquals("1", count(categories, "Adultos XXX"))

        row(categories, "Esportes")!!.performClick()
        val channels = live.findViewById<RecyclerView>(R.id.recyclerChannel)
        awaitUntil { row(channels, "Arena Esportes 2") != null }
        // A chosen category lists only its own channels, Arena Esportes 1 before 2.
        assertEquals(listOf("Arena Esportes 1", "Arena Esportes 2"), names(channels))

        row(channels, "Arena Esportes 2")!!.performClick()
        val player = live.findViewById<PlayerView>(R.id.playerView).player!!
        // The URL joins the live path, the stub login and stream id 202 with a .ts extension.
        assertEquals("${StubEnvironment.baseUrl()}/live/demo/demo123/202.ts",
            player.currentMediaItem?.localConfiguration?.uri?.toString())
        assertEquals("Arena Esportes 2", live.findViewById<TextView>(R.id.txtPlayingChannelName).text.toString())

        // The playing channel chosen again goes fullscreen once its EPG is in; previous then
        // switches channel there, and the overlay shows the new channel's programme once its EPG lands.
        idleFor(500)
        val epg = live.findViewById<RecyclerView>(R.id.recyclerEpg)
        // Either programme shows that the EPG for the playing channel has arrived.
        awaitUntil { texts(epg).any { it in listOf("Basquete ao Vivo", "Vôlei Clássico") } }
        row(channels, "Arena Esportes 2")!!.performClick()
        live.findViewById<View>(R.id.btnPreviousChannel).performClick()
        idleFor(500)
        val overlay = live.findViewById<TextView>(R.id.currentEpgOverlay)
        awaitUntil { overlay.text.toString() in listOf("Futebol ao Vivo", "Mesa Redonda", "Gols da Rodada") }
        // Previous from Arena Esportes 2 lands on Arena Esportes 1, the channel before it in the
        // sports list.
        assertEquals("Arena Esportes 1", live.findViewById<TextView>(R.id.channelNameOverlay).text.toString())
    }

    @Test
    fun sportsModeListsTheSportsChannelsAndTodosCountsThem() {
        val live = Robolectric.buildActivity(LiveActivity::class.java,
            Intent(app, LiveActivity::class.java).putExtra("extra_filter_sports", true)).setup().get()
        val categories = live.findViewById<RecyclerView>(R.id.recyclerCategory)
        val channels = live.findViewById<RecyclerView>(R.id.recyclerChannel)
        awaitUntil { row(channels, "Arena Esportes 2") != null && count(categories, "Todos") == "2" }
        assertEquals(listOf("Arena Esportes 1", "Arena Esportes 2"), names(channels))
        assertNull(row(categories, "Abertos"))
    }

    @Test
    fun adultCategoryListsItsChannelsOnlyAfterTheRightPin() {
        val live = Robolectric.buildActivity(LiveActivity::class.java, Intent(app, LiveActivity::class.java)).setup().get()
        val categories = live.findViewById<RecyclerView>(R.id.recyclerCategory)
        val channels = live.findViewById<RecyclerView>(R.id.recyclerChannel)
        awaitUntil { row(categories, "Adultos XXX") != null && row(channels, "Canal Aurora HD") != null }

        row(categories, "Adultos XXX")!!.performClick()
        // The adult category opens a PIN dialog instead of listing channels.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edtPin)!!.setText("0000")
        dialog.findViewById<Button>(R.id.btnConfirm)!!.performClick()
        // A wrong PIN shows a toast and leaves the dialog open.
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Idling first lets any pending load run, so the absence of Canal Noturno is not just a
        // timing accident.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(row(channels, "Canal Noturno"))

        dialog.findViewById<EditText>(R.id.edtPin)!!.setText("1990")
        dialog.findViewById<Button>(R.id.btnConfirm)!!.performClick()
        awaitUntil { row(channels, "Canal Noturno") != null }
        // After the right PIN, only the adult channel is listed.
        assertEquals(listOf("Canal Noturno"), names(channels))
    }

    @Test
    fun epgGuideOpensOnItsCloseButtonAndDownMovesIntoTheGuide() {
        val live = Robolectric.buildActivity(LiveActivity::class.java, Intent(app, LiveActivity::class.java)).setup().get()
        val channels = live.findViewById<RecyclerView>(R.id.recyclerChannel)
        awaitUntil { row(channels, "Canal Aurora HD") != null }
        row(channels, "Canal Aurora HD")!!.performClick()
        // Polls in 100 ms steps so a delayed EPG load can post its items.
        awaitUntil { idleFor(100); live.findViewById<RecyclerView>(R.id.recyclerEpg).adapter!!.itemCount > 0 }
        live.findViewById<View>(R.id.btnCatchUp).performClick()
        // Idling runs the pending fragment work so EpgFragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val guide = live.supportFragmentManager.fragments.single { it is EpgFragment }.requireView()
        // Focus starts on the close button, and D-pad down moves it into the guide's list.
        assertTrue(guide.findViewById<View>(R.id.btnClose).isFocused)
        live.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(guide.findViewById<View>(R.id.recyclerEpg).hasFocus())
    }

    @Test
    fun channelRowsDropTheMarqueeAndTheLogoOfTheirPreviousState() {
        val long = "Canal Aurora HD Edição Especial de Domingo"
        // Direct SQL gives stream 101 a name long enough to scroll before the activity loads it.
        db.writableDatabase.execSQL("UPDATE live_items SET name = ? WHERE stream_id = ?", arrayOf(long, "101"))
        val live = Robolectric.buildActivity(LiveActivity::class.java, Intent(app, LiveActivity::class.java)).setup().get()
        val channels = live.findViewById<RecyclerView>(R.id.recyclerChannel)
        awaitUntil { row(channels, long) != null && row(channels, "TV Horizonte") != null }
        // The focused row chosen, then another: the first row's long name stops scrolling.
        val first = row(channels, long)!!
        first.requestFocus()
        first.performClick()
        idleFor(2_000)
        row(channels, "TV Horizonte")!!.apply { requestFocus(); performClick() }
        idleFor(5_000)
        // A scrollX of 0 means the first row's text is no longer shifted.
        assertEquals(0, first.findViewById<TextView>(R.id.T2).scrollX)

        // A row rebound to a channel without an icon while the previous logo still loads.
        val holder = channels.getChildViewHolder(first) as ChannelAdapter.ChannelViewHolder
        val logo = "${StubEnvironment.baseUrl()}/img/logo_novo.png"
        holder.bind(LiveStream(nameElement = JsonPrimitive("Novo"), streamIdElement = JsonPrimitive(901), streamIconElement = JsonPrimitive(logo)), false, false)
        // The second bind, without an icon, must win even after awaitGlideLoad lets the first
        // bind's logo finish loading.
        holder.bind(LiveStream(nameElement = JsonPrimitive("Sem Logo"), streamIdElement = JsonPrimitive(902)), false, false)
        awaitGlideLoad(app, logo)
        // The row must show R.drawable.e0, not the logo that finished loading late.
        assertEquals(R.drawable.e0, shadowOf(first.findViewById<ImageView>(R.id.U0).drawable).createdFromResId)
    }

    /**
     * Advances the paused main looper by ms, running every task due in that span.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A row's count is its second text; null when the row is absent or has only one text.
     */
    private fun count(list: RecyclerView, name: String): String? = row(list, name)?.let { texts(it).getOrNull(1) }

    /**
     * Takes the first text of each laid-out child; a child with no TextView makes first() throw.
     */
    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).map { texts(list.getChildAt(it)).first() }

    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { it == text } }

    /**
     * Collects TextView texts depth-first whether or not they are visible, unlike AppHost's
     * visibleTexts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
