// Stand-in for the closed client library's account model.
package com.mindbodyonline.domain

open class User(
    val id: Long = 0,
    val username: String = "",
    val firstname: String = "",
    val lastname: String = "",
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val gender: String? = null,
    val country: String? = null,
    val isMarketingOptIn: Boolean = false,
    val isVerified: Boolean = false,
    val mobilePhone: String? = null,
    val profileImageUrl: String? = null,
)
