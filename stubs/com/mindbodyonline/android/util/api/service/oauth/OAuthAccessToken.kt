// Stand-in for the closed library's OAuthAccessToken: the token a sign-in answers with.
package com.mindbodyonline.android.util.api.service.oauth

import com.google.gson.annotations.SerializedName

class OAuthAccessToken(@SerializedName("access_token") val accessToken: String)
