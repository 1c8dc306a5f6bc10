package com.weldaza.fma.ui.view

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Expand the touch area of the view by setting TouchDelegate on its parent.
 *
 * @param minimumHitArea The value of width and height.
 */
fun View.extendTouchableAreaAtLeast(minimumHitArea: Int) {
    // Throws if the view has no parent or its parent is not a View.
    val parentView = parent as View
    // Width and height are read when the posted block runs, not when this is called.
    parentView.post {
        // With minimumHitArea 48 and width 20, each side grows by 14, so the hit area is 48 wide.
        // With an odd gap, such as 17, integer division leaves it one pixel short.
        val deltaWidth: Int = (minimumHitArea - width) / 2
        val deltaHeight: Int = (minimumHitArea - height) / 2
        if (deltaWidth <= 0 && deltaHeight <= 0) {
            return@post
        }
        val rect = Rect()
        getHitRect(rect)
        if (deltaWidth > 0) {
            rect.left -= deltaWidth
            rect.right += deltaWidth
        }
        if (deltaHeight > 0) {
            rect.top -= deltaHeight
            rect.bottom += deltaHeight
        }
        // A parent holds one delegate, so this replaces any delegate already set on it.
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

fun View.onDebounceClickDo(action: (View) -> Unit) {
    setOnClickListener(object : DebouncingOnClickListener() {
        override fun doOnClick(v: View) {
            action(v)
        }
    })
}
