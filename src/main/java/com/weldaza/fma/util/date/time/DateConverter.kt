package com.weldaza.fma.util.date.time

import net.time4j.PlainTimestamp
import net.time4j.TemporalType
import java.util.Date

/** Converts java.util dates to time4j time points. */
object DateConverter {
    /** The date as a wall-clock timestamp in the device's time zone. */
    fun toTimestamp(date: Date): PlainTimestamp = TemporalType.JAVA_UTIL_DATE.translate(date).toLocalTimestamp()
}
