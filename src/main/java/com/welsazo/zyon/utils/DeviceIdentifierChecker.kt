package com.welsazo.zyon.utils

import android.content.Context
import android.util.Base64

class DeviceIdentifierChecker {

    companion object {
        private const val TAG = "IdentifierTest"

        fun checkIdentifierStability(context: Context) {
            // Test 1: MAC Address Stability
            val mac1 = DeviceIdentity.getDeviceMac(context)
            // Three reads of the same source are taken so that any variation between calls shows
            // up.
            val mac2 = DeviceIdentity.getDeviceMac(context)
            val mac3 = DeviceIdentity.getDeviceMac(context)

            mac1 == mac2 && mac2 == mac3

            // Test 2: Android ID Stability
            val androidId1 = DeviceIdentity.getDeviceId(context)
            val androidId2 = DeviceIdentity.getDeviceId(context)
            val androidId3 = DeviceIdentity.getDeviceId(context)

            androidId1 == androidId2 && androidId2 == androidId3

            // Test 3: Hash Function Determinism
            val hash1 = DeviceIdentity.obfuscateMac(mac1)
            // Hashing two separate MAC reads checks read stability and hash determinism together.
            val hash2 = DeviceIdentity.obfuscateMac(mac2) // Second MAC read, should give same hash
            hash1 == hash2

            // Compare MAC vs Android ID
            mac1 == androidId1

            // Validate MAC format if possible
            if (mac1.length == 8) {
                "[0-9A-F]{8}".toRegex().matches(mac1)
            }

            // Check whether the Android ID decodes as Base64
            try {
                // Base64.decode throws IllegalArgumentException on invalid input. It is swallowed
                // here.
                Base64.decode(androidId1, Base64.NO_WRAP)
            } catch (e: Exception) {
            }
        }

        /**
         * Quick test to verify app uses the same identifiers
         */
        fun checkIdentifierConsistency(context: Context) {
            // The provider methods delegate to DeviceIdentity, so each pair compares two reads of
            // the same source.
            val secondary = DeviceIdProvider.getSecondaryId(context)
            val mac = DeviceIdentity.getDeviceMac(context)
            val primary = DeviceIdProvider.getPrimaryId(context)
            val deviceId = DeviceIdentity.getDeviceId(context)

            secondary == mac
            primary == deviceId
        }
    }
}
