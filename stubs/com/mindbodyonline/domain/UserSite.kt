// Stand-in for the closed domain library's UserSite: a site where the user is a client.
package com.mindbodyonline.domain

class UserSite(val id: Long, val siteId: Int, val siteName: String, val siteClientId: Long)
