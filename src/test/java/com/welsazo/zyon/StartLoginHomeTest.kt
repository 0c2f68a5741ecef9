/*
 * Covers startup, login and the Home screen. MainActivity routes to LoginActivity when no usable
 * login exists, and to HomeActivity after a sync. A successful login restarts through
 * MainActivity. Intents are read from the shadow's queue and then used to build the next activity,
 * so each test walks the same chain a user would: Login, then Main, then Home. setUp registers the
 * device and deletes all saved logins, so every test starts signed out. openHome saves the demo
 * login first.
 */
package com.welsazo.zyon

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.SavedAuth
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
class StartLoginHomeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseHelper.getInstance(app)

    @Before
    fun setUp() {
        StubEnvironment.knownDevice(app)
        // The database singleton keeps rows across tests, so every saved login is removed before
        // each one.
        db.getSavedAuths().forEach { db.deleteAuth(it.id) }
    }

    @Test
    fun launcherWithoutSavedLoginOpensLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, awaitStarted(main).component!!.className)
    }

    @Test
    fun launcherWithARefusedSavedLoginOpensLogin() {
        // A saved login whose password the server refuses must still send the launcher to Login.
        db.saveAuth(SavedAuth(username = "demo", password = "trocada", serverUrl = StubEnvironment.baseUrl(),
            message = "", status = "Active", expDate = "4102444800", isLastSelected = true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, awaitStarted(main).component!!.className)
    }

    @Test
    fun goodLoginGoesThroughMainToHomeWithTheUserAndExpiry() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        submit(login, "demo", "demo123")
        // A successful login queues a restart through MainActivity and stores the user as the last
        // selected login.
        val restart = awaitStarted(login)
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertEquals("demo", db.getLastSelectedAuth()!!.username)

        // Building Main from the restart intent runs the sync before Home is queued, so live
        // category counts already exist.
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        val next = awaitStarted(main)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(db.getCategoryCounts("demo", "live").isNotEmpty())

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        awaitUntil { home.findViewById<TextView>(R.id.txtUser).text == "demo" }
        // expDate is read as seconds, hence the * 1000. The date is formatted with the runner's
        // default locale, as the screen is expected to do.
        val expiry = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(4102444800L * 1000))
        assertEquals(expiry, home.findViewById<TextView>(R.id.txtExpiration).text.toString())
    }

    @Test
    fun emptyFieldAndWrongPasswordGiveTheirMessageAndStay() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        submit(login, "demo", "")
        // The empty password is rejected at once, with no server call, so the toast can be read
        // without waiting.
        assertEquals("Por favor, insira a senha", ShadowToast.getTextOfLatestToast())
        submit(login, "demo", "errada")
        // The wrong-password reply is asynchronous, so the test waits for the toast to change from
        // the previous message before reading it.
        awaitUntil { ShadowToast.getTextOfLatestToast() != "Por favor, insira a senha" }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nao foi possivel autenticar"))
        assertFalse(login.isFinishing)
        // After a failed attempt the screen stays open and the button is enabled again for a
        // retry.
        assertTrue(login.findViewById<Button>(R.id.loginButton).isEnabled)
    }

    @Test
    fun homeTilesOpenTheirScreens() {
        val home = openHome()
        // Each tile maps to the activity it must queue. The live and sports tiles share
        // LiveActivity and are told apart by the extra checked at the end.
        val tiles = mapOf(
            R.id.liveLayout to LiveActivity::class.java, R.id.sportsLayout to LiveActivity::class.java,
            R.id.movieLayout to VodActivity::class.java, R.id.seriesLayout to SeriesActivity::class.java,
            R.id.novelasLayout to SeriesActivity::class.java, R.id.kidsLayout to KidsActivity::class.java,
            R.id.agendaLayout to SportActivity::class.java, R.id.changeLayout to PlaylistActivity::class.java,
            R.id.settingsLayout to SettingsActivity::class.java, R.id.searchLayout to GlobalSearchActivity::class.java
        )
        tiles.forEach { (tile, screen) ->
            home.findViewById<android.view.View>(tile).performClick()
            // Reading nextStartedActivity removes the intent, so each tile's check sees only its
            // own click.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        home.findViewById<android.view.View>(R.id.sportsLayout).performClick()
        assertTrue(shadowOf(home).nextStartedActivity.getBooleanExtra("extra_filter_sports", false))
    }

    @Test
    fun updateTileRunsTheSyncAndReturnsItsResult() {
        val home = openHome()
        home.findViewById<android.view.View>(R.id.updateLayout).performClick()
        val request = awaitStarted(home)
        // The update tile queues MainActivity with the manual full-sync flag.
        assertTrue(request.getBooleanExtra(MainActivity.EXTRA_MANUAL_FULL_SYNC, false))
        val main = Robolectric.buildActivity(MainActivity::class.java, request).setup().get()
        // MainActivity finishes once the sync is done, and then its result must be RESULT_OK with
        // the success extra set.
        awaitUntil { main.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(main).resultCode)
        assertTrue(shadowOf(main).resultIntent.getBooleanExtra(MainActivity.EXTRA_SYNC_SUCCESS, false))
    }

    @Test
    fun exitAsksBeforeClosing() {
        val home = openHome()
        home.findViewById<android.view.View>(R.id.exitLayout).performClick()
        // The exit dialog is shown during the click, so it can be read without waiting.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(home.isFinishing)
        // Cancel leaves Home open, and a second exit confirmed with btnConfirm finishes it.
        dialog.findViewById<Button>(R.id.btnCancel)!!.performClick()
        assertFalse(home.isFinishing)
        home.findViewById<android.view.View>(R.id.exitLayout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<Button>(R.id.btnConfirm)!!.performClick()
        assertTrue(home.isFinishing)
    }

    /**
     * setUp deleted all logins, so one is saved and selected here before Home is built.
     */
    private fun openHome(): HomeActivity {
        db.saveAuth(SavedAuth(username = "demo", password = "demo123", serverUrl = StubEnvironment.baseUrl(),
            message = "", status = "Active", expDate = "4102444800", isLastSelected = true))
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun submit(login: LoginActivity, user: String, password: String) {
        login.findViewById<EditText>(R.id.usernameEditText).setText(user)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        login.findViewById<Button>(R.id.loginButton).performClick()
    }
}
