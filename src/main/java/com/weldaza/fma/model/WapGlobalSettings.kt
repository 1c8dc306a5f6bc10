/*
 * Server-wide display switches; showVisitClassCount decides whether the profile shows the visit
 * count.
 */
package com.weldaza.fma.model

data class WapGlobalSettings(
    val showSignedInVisitsOnly: Boolean,
    val showVisitClassCount: Boolean,
    val deferAddUser: Boolean
)
