package com.weldaza.fma.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.weldaza.maddancehouse.R

// Utility methods related specifically to the current theme.

/**
 * Returns a tinted drawable based on the receiver context, color, and drawable resource.
 *
 * @receiver Context used to load the drawable
 * @param color    Color to apply to the drawable
 * @param drawableRes Drawable resource to use as the source for the tinted drawable
 * @return Tinted drawable or null if the original drawable could not be loaded
 */
fun Context.getTintedDrawable(@ColorInt color: Int, @DrawableRes drawableRes: Int): Drawable? {
    // The tint is applied only when the resource loads; otherwise null is returned.
    return AppCompatResources.getDrawable(this, drawableRes)?.apply {
        DrawableCompat.setTint(this, color)
    }
}

@FontRes
private fun resolveFontResource(context: Context, @AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    // The boolean result is ignored. An unresolved attribute leaves resourceId at its default 0,
    // which names no font.
    context.theme.resolveAttribute(attr, typedValue, true)

    return typedValue.resourceId
}

@ColorInt
fun Context.resolveColorAttribute(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)

    // The value is a packed ARGB color only when the attribute resolves to a color.
    // resolveRefs=true follows references to the final value.
    return typedValue.data
}

fun Context.getThemeFontLight() =
    ResourcesCompat.getFont(this, resolveFontResource(this, R.attr.appFontFamilyLight))
