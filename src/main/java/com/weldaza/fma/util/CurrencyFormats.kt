package com.weldaza.fma.util

import java.text.NumberFormat
import java.util.Locale

/** Number formats for money amounts. */
object CurrencyFormats {
    /**
     * The studio locale's currency format when the studio uses its region's currency; otherwise
     * the locale's plain number format with two decimals, without a currency sign.
     */
    fun getNumberFormat(studioLocale: Locale, useRegionCurrency: Boolean): NumberFormat =
        if (useRegionCurrency) NumberFormat.getCurrencyInstance(studioLocale)
        else NumberFormat.getNumberInstance(studioLocale).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
}
