/*
 * Formats dates and times: fixed Locale.US patterns for machine-readable strings, a locale-aware
 * short time format with per-locale fallbacks, and weekday abbreviations counted from a fixed
 * anchor date.
 */
package com.weldaza.fma.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatUtils {
    /**
     * Recomputed on every read, so it follows a change of default locale; the lookup needs an
     * exact locale match, e.g. Locale.KOREA gets the UK short pattern.
     */
    @JvmStatic
    val shortTimeFormat: DateFormat
        get() = if (localeFallbacks.containsKey(Locale.getDefault())) {
            DateFormat.getTimeInstance(
                DateFormat.SHORT, localeFallbacks[Locale.getDefault()]
            )
        } else {
            DateFormat.getTimeInstance(DateFormat.SHORT)
        }

    private val localeFallbacks: Map<Locale, Locale> = mapOf(
        Locale.CANADA_FRENCH to Locale.FRENCH,
        Locale.CHINA to Locale.UK,
        Locale.CHINESE to Locale.UK,
        Locale.SIMPLIFIED_CHINESE to Locale.UK,
        Locale.KOREA to Locale.UK,
        Locale.KOREAN to Locale.UK,
    )

    /**
     * Each of these builds a new formatter per call in the default time zone, and the output has
     * no zone offset.
     */
    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    @JvmStatic
    fun formatTime(date: Date): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(date)

    fun formatIsoDateTime(date: Date): String = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.US
    ).format(date)

    @JvmStatic
    fun getDayName(index: Int): String {
        // Index 0 gives the anchor's weekday and 1 the next; indexes past 6 wrap around the week.
        val calendar = Calendar.getInstance().apply { set(2011, 7, 6, 0, 0, 0) }
        calendar.add(Calendar.DATE, index)
        return String.format("%ta", calendar)
    }
}
