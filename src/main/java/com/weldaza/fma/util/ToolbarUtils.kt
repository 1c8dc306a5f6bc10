/*
 * Sets a toolbar's navigation icon and click listener in one chained call. The icon is tinted with
 * the theme's brandContrastingColor and mirrored in right-to-left layouts, and the close and back
 * variants use fixed icons.
 */
package com.weldaza.fma.util

import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.weldaza.maddancehouse.R

fun Toolbar.withNavIcon(@DrawableRes iconRes: Int, listener: View.OnClickListener?): Toolbar {
    val navIcon = ContextCompat.getDrawable(context, iconRes)
    // A drawable that fails to load skips tinting, and the null then clears the navigation icon.
    navIcon?.let {
        DrawableCompat.setAutoMirrored(navIcon, true)
        navIcon.setColorFilter(
            context.resolveColorAttribute(R.attr.brandContrastingColor),
            PorterDuff.Mode.SRC_ATOP
        )
    }
    setNavigationIcon(navIcon)
    setNavigationOnClickListener(listener)
    // Returns the receiver so that further Toolbar calls can follow.
    return this
}

fun Toolbar.withCloseButton(listener: View.OnClickListener?) =
    withNavIcon(R.drawable.ic_close_white_24dp, listener)

fun Toolbar.withBackButton(navigationOnClickListener: View.OnClickListener) =
    withNavIcon(R.drawable.ic_arrow_back_white_24dp, navigationOnClickListener)
