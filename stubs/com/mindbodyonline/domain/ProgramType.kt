// Stand-in for the closed client library's program type (what kind of service a visit or pass is for).
package com.mindbodyonline.domain

enum class ProgramType {
    CLASS, APPOINTMENT, ENROLLMENT;

    companion object {
        /** The type named by the server's text, case aside; unknown or missing text is a class. */
        fun fromString(text: String?): ProgramType =
            values().firstOrNull { it.name.equals(text?.trim(), ignoreCase = true) } ?: CLASS
    }
}
