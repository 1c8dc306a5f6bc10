/*
 * Stores a tooltip's shown and dismissed flags as two booleans in SharedPreferences, under the
 * storage's key with a _shown or _dismissed suffix; both read false until they are written.
 */
package com.weldaza.fma.feature.common.tooltip.domain

import android.content.SharedPreferences
import com.weldaza.fma.ui.toggle.Toggleable

/** Whether a tooltip was shown (checked) or dismissed (enabled), kept under its own keys. */
interface TooltipStorage : Toggleable {
    fun isShown(): Boolean = isChecked()
    fun shown() = setChecked(true)
}

class PreferencesTooltipStorage(private val preferences: SharedPreferences, private val key: String) : TooltipStorage {
    /**
     * apply writes asynchronously, but later reads in the same process already see the new value.
     */
    override fun setChecked(checked: Boolean) = preferences.edit().putBoolean("${key}_shown", checked).apply()
    override fun isChecked(): Boolean = preferences.getBoolean("${key}_shown", false)
    override fun setEnabled(enabled: Boolean) = preferences.edit().putBoolean("${key}_dismissed", enabled).apply()
    override fun isEnabled(): Boolean = preferences.getBoolean("${key}_dismissed", false)
}
