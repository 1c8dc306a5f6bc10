/*
 * Bridges Volley's success listener to a Kotlin callback, casting each delivered
 * UserPassesResponse to its non-null type before passing it on.
 */
package com.weldaza.fma.server.api.json.connect.v3

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.model.UserPassesResponse

internal class ConnectV3ResponseListener(
    private val listenerCallback: (UserPassesResponse) -> Unit
) : Response.Listener<UserPassesResponse> {

    override fun onResponse(response: UserPassesResponse?) {
        listenerCallback(response as UserPassesResponse)
    }
}
