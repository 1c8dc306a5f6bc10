/*
 * Scales a colour's alpha and keeps its RGB: alpha 200 with factor 0.5 gives 100; the result must
 * stay within 0..255.
 */
package com.weldaza.fma.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

object ColorUtils2 {
    /** [color] with its alpha scaled by [factor]. */
    @JvmStatic
    @ColorInt
    fun adjustAlpha(@ColorInt color: Int, factor: Float) = ColorUtils.setAlphaComponent(color, (Color.alpha(color) * factor).roundToInt())
}
