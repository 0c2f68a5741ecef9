/*
 * All five entry points funnel into one synchronized load, and their Context arguments are
 * ignored, so any of them may be called first.
 */
package md

import android.content.Context

import java.io.File

/**
 * The one start-up object: every entry point makes sure the native library (libzyon) is loaded,
 * once. When the system property `zyon.native.lib` names the .so, a copy unique to this class
 * loader is loaded, because a JNI library binds to one class loader and Robolectric loads app
 * classes in more than one; otherwise the library is loaded by name.
 */
object StartupInitializer {

    @Volatile
    private var loaded = false

    fun initialize() = load()

    fun initialize(ctx: Context) = load()

    fun attach() = load()

    fun attach(ctx: Context) = load()

    fun ensureInitialized(ctx: Context) = load()

    @Synchronized
    private fun load() {
        // Checked inside the lock so concurrent first calls load once; loaded is set only after
        // success, so a failed load is tried again on the next call.
        if (loaded) return
        val path = System.getProperty("zyon.native.lib")
        if (path.isNullOrEmpty()) {
            System.loadLibrary("zyon")
        } else {
            val copy = File.createTempFile("libzyon", ".so")
            // The temporary copy is removed when the JVM exits normally.
            copy.deleteOnExit()
            File(path).copyTo(copy, overwrite = true)
            System.load(copy.absolutePath)
        }
        loaded = true
    }
}
