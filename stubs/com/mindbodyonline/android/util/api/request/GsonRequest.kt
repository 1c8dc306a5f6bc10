// Stand-in for the closed library's GsonRequest: a Volley request whose JSON answer Gson parses.
package com.mindbodyonline.android.util.api.request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.lang.reflect.Type

open class GsonRequest<T>(
    method: Int,
    url: String,
    private val type: Type,
    private val headers: Map<String, String>,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener?,
    private val body: Any? = null
) : Request<T>(method, url, errorListener) {

    /** The signed-in user's access token, set by the data service that queues the request. */
    internal var accessToken: String? = null

    override fun getHeaders(): Map<String, String> =
        accessToken?.let { headers + ("Authorization" to "Bearer $it") } ?: headers

    /** The call's body, sent as JSON. */
    override fun getBody(): ByteArray? = body?.let { GSON.toJson(it).toByteArray() }

    override fun getBodyContentType() = if (body != null) "application/json; charset=utf-8" else super.getBodyContentType()

    /** An empty body (a 204 answer) parses to null. */
    @Suppress("UNCHECKED_CAST")
    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        val json = String(response.data, Charsets.UTF_8)
        val result = if (json.isBlank()) null as T else GSON.fromJson<T>(json, type)
        Response.success(result, HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: JsonParseException) {
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: T) {
        listener.onResponse(response)
    }

    companion object {
        /** Dates travel as local ISO date-times, the form the server writes. */
        val GSON: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
    }
}
