/*
 * The run loop waits for the current activity to start another and acts on what it finds: a
 * started intent is built and set up as the new current activity, the login form is submitted at
 * most once, and the loop ends when nothing starts within the wait. Only then is the final window
 * drawn to a PNG and its texts printed.
 */
package com.welsazo.zyon

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start here, with Robolectric as the Android host (run by the README's start
 * command, not by the test suite): starts the stand-in server, launches the app's launcher
 * activity, follows the activities the app opens — filling and submitting the login form when
 * -Dzyon.login=user:password is given — and shows the screen it settles on: the activity, its
 * visible texts and a PNG of its window (-Dzyon.screenshot, default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class AppHost {

    @Test
    fun run() {
        StubEnvironment.knownDevice(RuntimeEnvironment.getApplication())
        // With limit 2, any further colons stay in the password, so "a:b:c" gives user "a" and
        // password "b:c"; with no colon the password is empty.
        val login = System.getProperty("zyon.login")?.split(":", limit = 2)
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var submitted = false
        while (true) {
            // After the login is submitted, the wait grows from 3 s to 30 s, leaving time for the
            // login request to answer.
            val next = awaitNextStart(activity, if (submitted) 30_000 else 3_000)
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val screen = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(screen, next).setup().get()
            } else if (activity is LoginActivity && login != null && !submitted) {
                activity.findViewById<EditText>(R.id.usernameEditText).setText(login[0])
                activity.findViewById<EditText>(R.id.passwordEditText).setText(login.getOrElse(1) { "" })
                activity.findViewById<Button>(R.id.loginButton).performClick()
                submitted = true
            } else {
                break
            }
        }
        val root = activity.window.decorView
        val picture = File(System.getProperty("zyon.screenshot") ?: "target/screen.png").absoluteFile
        // coerceAtLeast(1) keeps createBitmap from throwing on a window that was never laid out
        // and has zero size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        picture.parentFile?.mkdirs()
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName}")
        visibleTexts(root).forEach { println("  $it") }
        println("Picture: $picture")
    }

    private fun awaitNextStart(activity: Activity, timeoutMs: Long): android.content.Intent? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // Each pass runs pending main-looper tasks and then checks for a started activity,
            // polling every 20 ms until the deadline.
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun visibleTexts(view: View): List<String> = when {
        // Hidden views and their whole subtrees are skipped; blank texts are dropped, and an
        // EditText counts because it is a TextView.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
