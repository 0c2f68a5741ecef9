/*
 * Derives two device identifiers from the Android ID and Build properties and keeps them in the
 * zyon_device_prefs file. One is a short uppercase hex value returned as the MAC, and the other is
 * a Base64 id. Each getter returns the stored value when one is present. Otherwise it hashes a
 * freshly built fingerprint and stores the result, so the value stays fixed until clearDeviceIds
 * removes both and the next call recomputes it.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import java.security.MessageDigest
import java.util.Locale

class DeviceIdentity {
    companion object {
        private const val PREFS_NAME = "zyon_device_prefs"
        private const val MAC_KEY = "device_unique_mac"
        private const val ID_KEY = "device_unique_id"

        fun getDeviceMac(context: Context): String {
            val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val saved = sp.getString(MAC_KEY, null)
            // An empty stored string counts as missing and is regenerated.
            if (!saved.isNullOrEmpty()) return saved

            val fp = buildDeviceFingerprint(context)
            val hash = sha256Short(fp)
            // Storing the hash keeps the value fixed even if Build values such as FINGERPRINT
            // later change.
            sp.edit().putString(MAC_KEY, hash).apply()
            return hash
        }

        fun getDeviceId(context: Context): String {
            val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val saved = sp.getString(ID_KEY, null)
            if (!saved.isNullOrEmpty()) return saved

            val fp = buildDeviceFingerprint(context)
            val hash = sha256Base64(fp)
            sp.edit().putString(ID_KEY, hash).apply()
            return hash
        }

        private fun buildDeviceFingerprint(context: Context): String {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
            // A null ANDROID_ID or a throw while reading SERIAL becomes "unknown", so the
            // fingerprint is still built.
            val serial = try { Build.SERIAL } catch (e: Exception) { "unknown" }
            val fingerprint = Build.FINGERPRINT
            val buildId = Build.ID
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val product = Build.PRODUCT
            val brand = Build.BRAND
            val hardware = Build.HARDWARE
            val board = Build.BOARD

            return "$androidId-$serial-$fingerprint-$buildId-$manufacturer-$model-$product-$brand-$hardware-$board"
        }

        private fun sha256Short(input: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
            val hex = digest.joinToString("") { b -> "%02x".format(b) }
            // This keeps the first 8 hex digits, which are the first 4 digest bytes: bytes 0x3a
            // 0x7f 0x00 0xc1 give "3A7F00C1". Uppercasing follows the device locale.
            return hex.substring(0, 8).uppercase(Locale.getDefault())
        }

        private fun sha256Base64(input: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
            // The range 0..15 is inclusive, so 16 of the 32 digest bytes are kept; these encode to
            // 22 Base64 characters with no padding or line breaks.
            val truncated = digest.sliceArray(0..15)
            return Base64.encodeToString(truncated, Base64.NO_WRAP or Base64.NO_PADDING)
        }

        /**
         * Clears cached device identifiers so they are regenerated on next access.
         */
        fun clearDeviceIds(context: Context) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(MAC_KEY)
                .remove(ID_KEY)
                .apply()
        }

        fun obfuscateMac(macAddress: String): String {
            // A fixed suffix is appended, then the text is Base64-encoded twice, with the second
            // pass encoding the characters produced by the first.
            val obfuscatedMac = macAddress + "afea"
            val base64 = Base64.encodeToString(obfuscatedMac.toByteArray(), Base64.NO_WRAP)
            return Base64.encodeToString(base64.toByteArray(), Base64.NO_WRAP)
        }
    }
}
