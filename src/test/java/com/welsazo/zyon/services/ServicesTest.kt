/*
 * Runs AuthService and PanelService under Robolectric against the server reached through
 * StubEnvironment. The tests cover login and saved-login checks, the panel's MAC check and the
 * settings it stores, registration with the panel, and catalogue synchronisation into the
 * database. Every test builds its services from the same application and DatabaseHelper instance.
 * The expected counts, names and messages are fixed here, so they must change together with the
 * data the server answers from.
 */
package com.welsazo.zyon.services

import com.welsazo.zyon.StubEnvironment
import com.welsazo.zyon.database.DatabaseHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseHelper.getInstance(app)

    /**
     * JUnit calls this before every test, so each one starts after StubEnvironment.knownDevice has
     * been applied to the application.
     */
    @Before
    fun device() = StubEnvironment.knownDevice(app)

    @Test
    fun loginAcceptsAGoodAccountAndRefusesWrongAndExpiredOnes() = runBlocking {
        val auth = AuthService(app, db)
        val ok = auth.authenticate("demo", "demo123")
        assertTrue(ok.success)
        assertEquals(StubEnvironment.baseUrl(), ok.serverUrl)
        assertEquals("1", ok.portalId)
        assertFalse(auth.authenticate("demo", "errada").success)
        assertEquals("Credenciais invalidas", auth.validateSavedAuth("demo", "errada", StubEnvironment.baseUrl()).error)
        assertEquals("Usuario vencido", auth.validateSavedAuth("vencido", "vencido123", StubEnvironment.baseUrl()).error)
    }

    @Test
    fun panelMacCheckReturnsTheDevicePortalsAndSavesItsSettings() = runBlocking {
        val response = PanelService(app, db).checkMacCredentials()!!
        assertEquals(listOf("1" to StubEnvironment.baseUrl()), response.portals.map { it.panelId to it.url })
        // These static getters read settings from the application rather than from the response,
        // so they only pass after checkMacCredentials above has saved them.
        assertEquals(2, PanelService.getHomeTheme(app))
        assertEquals(listOf("novela"), PanelService.getNovelasFilterList(app))
        assertTrue(PanelService.getLoginMessage(app)!!.startsWith("Bem-vindo"))
    }

    @Test
    fun registrationReachesThePanel() = runBlocking {
        assertTrue(PanelService(app, db).registerUserInPanel(StubEnvironment.PANEL_MAC, StubEnvironment.baseUrl(), "1"))
        // The server keeps every registration it decodes, in order, so last() is the one this test
        // just sent.
        assertTrue(StubEnvironment.server.registrations().last().contains(StubEnvironment.PANEL_MAC))
    }

    @Test
    fun catalogueSyncFillsTheDatabase() = runBlocking {
        val result = AuthService(app, db).synchronizeContentOnLogin(StubEnvironment.baseUrl(), "demo", "demo123", forceFullSync = true)
        assertTrue(result.canNavigateToHome)
        assertTrue(result.performedFullSync)
        // Each map goes from category id to the number of items stored under it for the account
        // demo.
        assertEquals(mapOf("1" to 2, "2" to 2, "3" to 1), db.getCategoryCounts("demo", "live"))
        assertEquals(mapOf("10" to 2, "11" to 1, "12" to 1), db.getCategoryCounts("demo", "vod"))
        assertEquals(listOf("Arena Esportes 1", "Arena Esportes 2"), db.getLiveStreamsInCategory("demo", "2", 50, 0).map { it.name })
        assertEquals(listOf("Vento Sul"), db.getSeriesItemsByCategory("demo", "20", 10, 0).map { it.name })
    }

    @Test
    fun freshCatalogueOnlyRefreshesCategories() = runBlocking {
        val auth = AuthService(app, db)
        auth.synchronizeContentOnLogin(StubEnvironment.baseUrl(), "demo", "demo123", forceFullSync = true)
        // This second call omits forceFullSync and comes straight after a full sync, so the
        // catalogue is fresh and only categories are refreshed.
        val again = auth.synchronizeContentOnLogin(StubEnvironment.baseUrl(), "demo", "demo123")
        assertFalse(again.performedFullSync)
        assertEquals("Cache valido (menos de 4 horas) e categorias inalteradas", again.reason)
    }
}
