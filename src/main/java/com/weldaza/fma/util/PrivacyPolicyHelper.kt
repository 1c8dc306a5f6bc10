/*
 * Stores when the privacy policy was dismissed, as epoch milliseconds in the private FMAPref
 * preferences. Zero means not dismissed, so clearing the flag writes zero.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.SharedPreferences
import java.util.Date

object PrivacyPolicyHelper {

    private const val PREF_SHOW_PRIVACY_POLICY = "privacy_policy_dismissal_time"

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)

    @JvmStatic
    fun getDismissalTime(context: Context): Long =
        getPrefs(context).getLong(PREF_SHOW_PRIVACY_POLICY, 0)

    @JvmStatic
    fun isDismissed(context: Context): Boolean = getDismissalTime(context) != 0L

    @JvmStatic
    fun setDismissed(context: Context, shouldDismiss: Boolean = true) {
        // apply() writes to disk asynchronously, but later reads in the same process already see
        // the new value.
        val time = if (shouldDismiss) Date().time else 0L
        getPrefs(context).edit()
            .putLong(PREF_SHOW_PRIVACY_POLICY, time)
            .apply()
    }

}
