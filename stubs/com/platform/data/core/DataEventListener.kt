// Stand-in for the closed platform DataEventListener: logs each finished request through Logger.
package com.platform.data.core

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.mindbodyonline.android.util.log.Logger

class DataEventListener : RequestQueue.RequestEventListener {
    override fun onRequestEvent(request: Request<*>, event: Int) {
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) Logger.d("Network", request.url)
    }
}
