/*
 * Names the calendar and fine-location runtime permissions and asks ContextCompat whether one
 * permission is currently granted to the app.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionHelper {

    companion object {

        val calendarPermission: String
            get() = android.Manifest.permission.WRITE_CALENDAR

        /**
         * Both write and read calendar access go into this array, but hasCalendarPermission checks
         * only WRITE_CALENDAR.
         */
        val calendarPermissions: Array<String>
            get() = arrayOf(
                android.Manifest.permission.WRITE_CALENDAR,
                android.Manifest.permission.READ_CALENDAR
            )

        fun hasCalendarPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, calendarPermission) == PackageManager.PERMISSION_GRANTED
        }

        val locationPermission: String
            get() = android.Manifest.permission.ACCESS_FINE_LOCATION

        /**
         * Checks only ACCESS_FINE_LOCATION, so a grant of coarse location alone returns false.
         */
        fun hasLocationPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, locationPermission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
