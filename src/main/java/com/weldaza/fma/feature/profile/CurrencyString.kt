/*
 * Formats a BigDecimal as currency text, using a number format picked from the locale and
 * region-currency flag in the app-wide credentials manager settings.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.Application
import com.weldaza.fma.util.CurrencyFormats
import java.math.BigDecimal
import java.math.RoundingMode

fun BigDecimal.toCurrencyString(): String {
    // The settings are read on every call, so a changed locale applies to the next string
    // formatted.
    val locationSettings = Application.instance.credentialsManager.mboSettings
    val format = CurrencyFormats.getNumberFormat(locationSettings.studioLocale, locationSettings.useRegionCurrency)
    // Rounded half-up to the format's fraction digits before formatting
    return format.format(setScale(format.maximumFractionDigits, RoundingMode.HALF_UP))
}
