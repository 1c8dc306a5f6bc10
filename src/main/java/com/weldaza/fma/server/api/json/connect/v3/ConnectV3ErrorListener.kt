/*
 * Bridges Volley's error listener to a Kotlin callback, passing each reported VolleyError on as a
 * Throwable.
 */
package com.weldaza.fma.server.api.json.connect.v3

import com.android.volley.Response
import com.android.volley.VolleyError

internal class ConnectV3ErrorListener(private val errorCallback: (Throwable) -> Unit) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        errorCallback(error as Throwable)
    }
}
