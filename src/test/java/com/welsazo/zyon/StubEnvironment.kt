/*
 * Shared setup for the Robolectric tests. The first use of server starts StubServer on the data
 * under stubs/server/data. It then sets the system properties the app reads: the panel slots, the
 * TMDB host and the adult words. Since server is lazy, every helper here touches it before the app
 * runs, so the properties exist first. signedInWithCatalogue builds on knownDevice. The top-level
 * functions poll the main looper so that results from background threads reach the UI, up to a 20
 * s limit.
 */
package com.welsazo.zyon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.media3.common.Player
import com.bumptech.glide.Glide
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.SavedAuth
import com.welsazo.zyon.services.AuthService
import com.welsazo.zyon.services.PanelService
import java.nio.file.Paths
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import zyon.stub.StubServer

/**
 * Starts the stand-in server (stubs/server) once in this JVM and points the app's settings at it:
 * the panel slots, the panel keys, the TMDB host and the adult words; a device gets a MAC the
 * panel knows.
 */
object StubEnvironment {

    /**
     * This value is written to the device preferences as the MAC the panel is expected to
     * recognise.
     */
    const val PANEL_MAC = "3FA01B2C"

    /**
     * Initialised once per JVM: every test class shares the same server and the same properties.
     */
    val server: StubServer by lazy {
        val started = StubServer.start(0, Paths.get("stubs/server/data"))
        val slots = mapOf(
            0 to "${started.baseUrl()}/panel/", 1 to "index?mac=", 2 to "mhso", 3 to "add?data=",
            4 to "logo.png", 5 to "background.png", 6 to "qr_manual.png", 7 to "qr.png?mac=",
            8 to "ads.html", 9 to "sport.html", 23 to "chave-teste-0123", 24 to "chave-teste-4567"
        )
        // Each slot becomes a property named zyon.slot.N.
        slots.forEach { (slot, value) -> System.setProperty("zyon.slot.$slot", value) }
        System.setProperty("zyon.tmdb.host", "${started.baseUrl()}/tmdb")
        System.setProperty("zyon.adult.words", "adultos,xxx")
        started
    }

    fun baseUrl(): String = server.baseUrl()

    fun knownDevice(context: Context) {
        // The bare reference forces the lazy server start, so the properties are set before any
        // activity reads them.
        server
        // commit() writes the preference synchronously, so it is stored before the next activity
        // is built.
        context.getSharedPreferences("zyon_device_prefs", Context.MODE_PRIVATE).edit()
            .putString("device_unique_mac", PANEL_MAC).commit()
    }

    /** The state Home opens its screens in: the demo login selected, the panel's answer, a full sync. */
    fun signedInWithCatalogue(context: Context) {
        knownDevice(context)
        val db = DatabaseHelper.getInstance(context)
        // All logins are removed first, so the demo login is the only one and the selected one.
        db.getSavedAuths().forEach { db.deleteAuth(it.id) }
        db.saveAuth(SavedAuth(username = "demo", password = "demo123", serverUrl = baseUrl(),
            message = "", status = "Active", expDate = "4102444800", isLastSelected = true))
        // runBlocking returns only after the panel answer and the full sync are stored, so tests
        // start with the catalogue in place.
        runBlocking {
            PanelService(context, db).authenticateByMac()
            AuthService(context, db).synchronizeContentOnLogin(baseUrl(), "demo", "demo123", forceFullSync = true)
        }
    }
}

/** Runs the main looper until the condition holds; work on IO threads lands meanwhile. */
fun awaitUntil(condition: () -> Boolean) {
    // Each round idles the main looper before testing the condition, so work that background
    // threads post is run first. The deadline is checked after the condition, so the last round
    // still counts.
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
    }
}

/** Glide has fetched url from the stand-in, and the main looper has taken in what Glide delivered. */
fun awaitGlideLoad(context: Context, url: String) {
    // Glide's FutureTarget.get() may not be called on the main thread, which is the test thread
    // under Robolectric, so the load runs on a joined worker thread.
    thread { Glide.with(context).load(url).submit().get() }.join()
    // 25 rounds of 20 ms give Glide's posted delivery about half a second to be taken in by the
    // main looper.
    repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
}

fun awaitStarted(activity: Activity): Intent {
    var started: Intent? = null
    // nextStartedActivity removes the intent when read, so it is captured in the same poll that
    // finds it.
    awaitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
    return started!!
}

/**
 * A player screen's run as a user has it: the player gets ready on url with the stand-in's
 * duration, three presses of the remote's right key seek 30 s, then the user leaves the screen.
 * Returns the position it was left at.
 */
fun playSeekAndLeave(screen: ActivityController<out Activity>, player: Player, url: String, durationMs: Long): Long {
    awaitUntil { player.playbackState == Player.STATE_READY }
    assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    assertEquals(durationMs, player.duration)
    // onKeyDown is called directly, three times, without going through the view hierarchy.
    repeat(3) { screen.get().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
    val left = player.currentPosition
    // Three presses must add up to at least 30 s. A smaller step fails here.
    assertTrue(left >= 30_000L)
    // pause then stop is how the screen is left, which is when a position can be stored.
    screen.pause().stop()
    return left
}
