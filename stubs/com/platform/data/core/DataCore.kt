// Stand-in for the closed platform DataCore: owns the app's Volley request queue and its data service.
package com.platform.data.core

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.platform.data.core.service.http.MbDataService

class DataCore private constructor(@Suppress("UNUSED_PARAMETER") context: Context) {
    /** Uncached, so every read asks the server. */
    val requestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() }
    internal val dataService = MbDataService(requestQueue)

    companion object {
        private var instance: DataCore? = null

        @JvmStatic
        fun initialize(context: Context) {
            instance = DataCore(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): DataCore = checkNotNull(instance) { "DataCore.initialize was not called" }
    }
}
