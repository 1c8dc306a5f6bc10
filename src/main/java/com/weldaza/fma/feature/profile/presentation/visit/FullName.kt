package com.weldaza.fma.feature.profile.presentation.visit

import com.weldaza.fma.core.domain.PersonName

/**
 * Concatenates the [PersonName.firstName] and [PersonName.lastName] attributes together
 * into a String with a space separating them.
 */
val PersonName.fullName: String
    get() {
        val first = firstName
        val last = lastName
        // Blank parts are dropped so there is never a leading or trailing space. Non-blank parts
        // are not trimmed.
        return when {
            first.isBlank() && last.isBlank() -> ""
            last.isBlank() -> first
            first.isBlank() -> last
            else -> "$first $last"
        }
    }
