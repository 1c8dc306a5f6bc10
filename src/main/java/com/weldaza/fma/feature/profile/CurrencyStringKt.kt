package com.weldaza.fma.feature.profile

import com.weldaza.fma.Application
import com.weldaza.fma.util.CurrencyFormats
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

fun BigDecimal.toCurrencyString(): String {
    val locationSettings = Application.instance.credentialsManager.mboSettings
    // Locale and region-currency choice come from the studio's settings, so output follows the
    // studio rather than the device.
    val format = CurrencyFormats.getNumberFormat(locationSettings.studioLocale, locationSettings.useRegionCurrency)
    // the rounded value is not used; the original value is formatted
    round(MathContext(format.maximumFractionDigits, RoundingMode.HALF_UP))
    return format.format(this)
}
