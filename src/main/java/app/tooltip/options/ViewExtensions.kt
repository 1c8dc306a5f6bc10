/*
 * View helpers for assigning ids, detaching a view and finding an ancestor by id.
 */
package app.tooltip.options

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat

fun View.assignIdAndGet(): Int {
    // Only NO_ID (−1) is replaced; any id already set is returned unchanged.
    if (id > View.NO_ID) return id
    id = ViewCompat.generateViewId()
    return id
}

fun View.removeSelf() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Checks the view itself first, then walks up the parents; returns null once a parent is not a
 * ViewGroup.
 */
fun View.findParentById(@IdRes id: Int): ViewGroup? {
    if (this.id == id) return this as ViewGroup
    return (parent as? ViewGroup)?.findParentById(id)
}
