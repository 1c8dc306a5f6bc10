/*
 * Tints a button's background with one colour for every state, through ViewCompat so older
 * platform versions get the tint too.
 */
package com.weldaza.fma.util

import android.content.res.ColorStateList
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

object ButtonStyler {
    /** Colours the button's background with [color]. */
    @JvmStatic
    fun applyColor(button: Button, @ColorInt color: Int) = ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color))
}
