// Stand-in for the closed library's TaskCallback: receives a background task's result.
package com.mindbodyonline.android.util

interface TaskCallback {
    fun onRelease()
    fun onResult(result: Any?)
}
