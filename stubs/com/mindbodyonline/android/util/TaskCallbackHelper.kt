// Stand-in for the closed library's TaskCallbackHelper: lets a callback drop its task references.
package com.mindbodyonline.android.util

object TaskCallbackHelper {
    /** This stand-in keeps no reference to a callback, so there is nothing to drop. */
    @JvmStatic
    fun release(callback: TaskCallback) {
    }
}
