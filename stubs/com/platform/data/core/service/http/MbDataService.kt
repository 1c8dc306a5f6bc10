// Stand-in for the closed platform MbDataService: the signed-in data service all requests go through.
package com.platform.data.core.service.http

import com.android.volley.RequestQueue
import com.mindbodyonline.android.util.api.service.oauth.OAuthDataService
import com.platform.data.core.DataCore

class MbDataService internal constructor(requestQueue: RequestQueue) : OAuthDataService(requestQueue) {
    companion object {
        @JvmStatic
        fun getServiceInstance(): MbDataService = DataCore.getInstance().dataService
    }
}
