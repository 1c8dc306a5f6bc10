// Stand-in for the closed library's Logger: passes log lines to the installed handler.
package com.mindbodyonline.android.util.log

object Logger {
    private var handler: AndroidLogHandler? = null

    @JvmStatic
    fun setLogHandler(handler: AndroidLogHandler) {
        this.handler = handler
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        handler?.log(tag, message)
    }
}
