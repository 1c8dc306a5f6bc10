package com.weldaza.fma.constants

import com.weldaza.maddancehouse.R

/**
 * Only Custom sets value, and only the fixed options set resource, so callers must check which one
 * is non-null.
 */
sealed class GenderOptionConstants(
    val value: String? = null,
    val resource: Int? = null
) {
    object None: GenderOptionConstants(null, R.string.gender_unspecified)
    object Male: GenderOptionConstants(null, R.string.gender_male)
    object Female: GenderOptionConstants(null, R.string.gender_female)
    data class Custom(val customValue: String): GenderOptionConstants(customValue, null)

    companion object {
        /**
         * Converts a gender code to a GenderOptionConstants.
         *
         * Mapping:
         * - 1 → None (Unspecified)
         * - 2 → Male
         * - 3 → Female
         * - any other code → Custom(value)
         *
         * @param code The gender code
         * @param value The custom gender value string
         * @return the matching GenderOptionConstants
         */
        fun fromCode(code: Int, value: String) = when (code) {
                    // Any code outside 1 to 3, including 0 or negative, becomes Custom, even with
                    // an empty value.
                    1 -> None
                    2 -> Male
                    3 -> Female
                    else -> Custom(value)
                }

    }
}
