// Stand-in for the closed library's AndroidLogHandler: writes Logger lines to the Android log.
package com.mindbodyonline.android.util.log

import android.content.Context
import android.util.Log

class AndroidLogHandler(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
