/*
 * Tests DatabaseHelper directly against the application's singleton database. It covers saved
 * logins, portal sync counts, bulk inserts read back by category, page and search, and the
 * replacement of episodes and category counts. Stream rows are built by parsing JSON with Gson, so
 * the field names match the serialized models. The singleton persists across tests, so each test
 * uses its own ids and categories, or clears logins first.
 */
package com.welsazo.zyon.database

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.Portal
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {

    private val db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
    private val gson = Gson()

    /**
     * The reified TypeToken keeps the full generic type, such as List<LiveStream>, which erasure
     * would otherwise lose.
     */
    private inline fun <reified T> parse(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)

    @Test
    fun savedLoginIsReadBackAsLastSelected() {
        // Saved logins are cleared first, so no selected login exists before the assertions.
        db.getSavedAuths().forEach { db.deleteAuth(it.id) }
        assertNull(db.getLastSelectedAuth())
        db.saveAuth(SavedAuth(username = "ana", password = "p1", serverUrl = "http://a.test/", message = "", status = "Active", expDate = "1", isLastSelected = true))
        // Both logins are saved as selected, and the later one must win. Its server URL comes back
        // as stored, without a trailing slash.
        db.saveAuth(SavedAuth(username = "bia", password = "p2", serverUrl = "http://b.test", message = "", status = "Active", expDate = "2", isLastSelected = true))
        val selected = db.getLastSelectedAuth()!!
        assertEquals("bia", selected.username)
        assertEquals("http://b.test", selected.serverUrl)
        assertEquals(2, db.getSavedAuths().size)
        assertTrue(db.hasSavedAuths())
    }

    @Test
    fun portalSyncAddsUpdatesAndRemoves() {
        db.syncPortals(listOf(Portal("1", "Um", "http://one.test/"), Portal("2", "Dois", "http://two.test/")))
        // Against the first sync, portal 2 is renamed, portal 3 is new and portal 1 is gone, so
        // each count is one.
        val counts = db.syncPortals(listOf(Portal("2", "Dois novo", "http://two.test/"), Portal("3", "Tres", "http://three.test/")))
        assertEquals(DatabaseHelper.SyncCounts(1, 1, 1), counts)
        // The pairs are sorted by panel id, so the check does not depend on the order loadPortals
        // returns.
        assertEquals(listOf("2" to "Dois novo", "3" to "Tres"), db.loadPortals().map { it.panelId to it.name }.sortedBy { it.first })
    }

    @Test
    fun bulkItemsAreReadByCategoryPageAndSearch() {
        val live = parse<List<LiveStream>>("""[{"stream_id":1,"name":"Canal Futebol","category_id":"10"},{"stream_id":2,"name":"Canal Filmes","category_id":"11"},{"stream_id":3,"name":"Futebol Dois","category_id":"10"}]""")
        db.liveBulkSession("ana").use { it.insertBatch(live) }
        // The search for "futebol" must match both names containing "Futebol", whatever the case.
        assertEquals(listOf("Canal Futebol", "Futebol Dois"), db.getLiveStreamsInCategory("ana", "10", 50, 0).map { it.name })
        assertEquals(2, db.searchLiveStreams("ana", "futebol", 10).size)

        val vod = parse<List<VodStream>>("""[{"stream_id":5,"name":"Alpha","category_id":"20"},{"stream_id":6,"name":"Beta","category_id":"20"},{"stream_id":7,"name":"Gama","category_id":"21"}]""")
        db.vodBulkSession("ana", null).use { it.insertBatch(vod) }
        // With both paging arguments set to 1, the expected result is the second movie of category
        // 20.
        assertEquals(listOf("Beta"), db.getVodStreamsPage("ana", "20", 1, 1).map { it.name })
        // The lowercase query "gam" must still match "Gama".
        assertEquals(listOf("Gama"), db.searchVodStreams("ana", "gam", 10).map { it.name })

        val series = parse<List<SeriesStream>>("""[{"series_id":8,"name":"Novela Um","category_id":"30"},{"series_id":9,"name":"Drama","category_id":"31"}]""")
        db.seriesBulkSession("ana", null).use { it.insertBatch(series) }
        assertEquals(listOf("Novela Um"), db.getSeriesItemsByCategory("ana", "30", 10, 0).map { it.name })
        assertEquals(listOf("Drama"), db.searchSeriesStreams("ana", "dra", 10).map { it.name })
    }

    @Test
    fun seriesEpisodesAreReplaced() {
        // The local helper fills only the id, series, season, number, code, title and extension,
        // and leaves every other field null.
        fun episode(id: String, season: Int, number: Int) = SeriesEpisode(id, 8L, season, number, "S${season}E$number", "Ep $id",
            "mp4", null, null, null, null, null, null, null, null, null, null, null, null)
        db.replaceSeriesEpisodes("ana", 8L, listOf(episode("a", 1, 1), episode("b", 1, 2), episode("c", 2, 1)))
        db.replaceSeriesEpisodes("ana", 8L, listOf(episode("d", 1, 1), episode("e", 2, 1)))
        // The second replace drops all three earlier episodes, so only its own two remain.
        assertEquals(listOf("d", "e"), db.getSeriesEpisodes("ana", 8L, null).map { it.episodeId })
        // A season of 2 filters the episodes, while null returns every season.
        assertEquals(listOf("e"), db.getSeriesEpisodes("ana", 8L, 2).map { it.episodeId })
    }

    @Test
    fun categoryCountsAreReplaced() {
        db.replaceCategoryCounts("ana", "vod", mapOf("20" to 2, "21" to 1), emptyList())
        // The map updates category 20 to 3, and the list removes category 21.
        db.replaceCategoryCounts("ana", "vod", mapOf("20" to 3), listOf("21"))
        assertEquals(mapOf("20" to 3), db.getCategoryCounts("ana", "vod"))
    }
}
