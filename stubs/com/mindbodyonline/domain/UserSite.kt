// Stand-in for the closed client library's model of a site the user is a client of.
package com.mindbodyonline.domain

class UserSite(
    val id: Int = 0,
    val siteId: Int = 0,
    val siteName: String = "",
    val siteClientId: Long = 0,
)
