// Stand-in for the closed library's Endpoint: the server address the app talks to and its API key.
package com.mindbodyonline.core.api

data class Endpoint(val connectServer: String, val v3ApiKey: String)
