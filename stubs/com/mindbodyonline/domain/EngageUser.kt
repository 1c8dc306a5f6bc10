// Stand-in for the closed client library's legacy (pre-upgrade) account, whose password is set anew on upgrade.
package com.mindbodyonline.domain

class EngageUser(val username: String = "", var password: String? = null)
