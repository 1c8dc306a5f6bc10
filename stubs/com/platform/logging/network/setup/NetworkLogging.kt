// Stand-in for the closed platform NetworkLogging: attaches a request event listener to a queue.
package com.platform.logging.network.setup

import android.content.Context
import com.android.volley.RequestQueue

object NetworkLogging {
    @JvmStatic
    fun init(context: Context, queue: RequestQueue, listener: RequestQueue.RequestEventListener) {
        queue.addRequestEventListener(listener)
    }
}
