// Stand-in for the closed library's ContextProvider: keeps the application context.
package com.mindbodyonline.android.util.context

import android.content.Context

object ContextProvider {
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
