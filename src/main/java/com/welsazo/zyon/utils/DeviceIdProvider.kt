package com.welsazo.zyon.utils

import android.content.Context

/**
 * Thin wrappers over DeviceIdentity, so both sources always return identical values.
 */
class DeviceIdProvider {

    companion object {
        /**
         * Primary device ID.
         */
        fun getPrimaryId(context: Context): String {
            return DeviceIdentity.getDeviceId(context)
        }

        /**
         * Secondary device identifier (the device MAC).
         */
        fun getSecondaryId(context: Context): String {
            return DeviceIdentity.getDeviceMac(context)
        }

        /**
         * Safely obtain the secondary identifier without raising an exception.
         */
        fun getSafeSecondaryId(context: Context): String? {
            // Only Exception is caught, so Errors still propagate. A failed read returns null
            // instead of throwing, unlike getSecondaryId.
            return try {
                DeviceIdentity.getDeviceMac(context)
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * Obfuscated form of a MAC address.
         */
        fun hashMacAddress(macAddress: String): String {
            return DeviceIdentity.obfuscateMac(macAddress)
        }
    }
}
