/*
 * Switches a button in a FrameLayout between loading, showing a spinner and parking its label in
 * the container's tag, and normal, restoring that label.
 */
package com.weldaza.fma.ui.button

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.weldaza.maddancehouse.R

fun Button.setLoading(loading: Boolean) {
    val container = parent as? FrameLayout ?: return
    val progressIndicator = container.findViewById<ProgressBar>(R.id.loadingIcon) ?: return
    isEnabled = !loading
    if (loading) {
        // Calling twice with true overwrites the saved label with empty text.
        container.tag = text
        text = ""
        progressIndicator.visibility = View.VISIBLE
    } else {
        progressIndicator.visibility = View.GONE
        text = (container.tag as? CharSequence) ?: ""
        container.tag = null
    }
}
