/*
 * Formats the time between a range's start and end as short localized text, then strips
 * punctuation from it. The millisecond difference picks either a mixed clock-unit duration or a
 * plain minute count.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.feature.profile.domain.param.TimeRangeParam
import com.weldaza.fma.util.date.time.DateConverter
import net.time4j.ClockUnit
import net.time4j.Duration
import net.time4j.PrettyTime
import net.time4j.format.TextWidth
import java.util.concurrent.TimeUnit

class TimeDifferenceFormatter : Interactor<TimeRangeParam?, String?> {

    override fun invoke(params: TimeRangeParam?): String? {
        // Null input gives an empty string, not null.
        if (params == null) return ""

        val ms = params.end.time - params.start.time
        var hours = TimeUnit.MILLISECONDS.toHours(ms)
        // minutes is the whole span, not what is left after the hours, so 90 minutes gives hours 1
        // and minutes 90.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
        // exactly one hour is shown in minutes
        if (minutes == 60L) hours = 0

        val startInstant = DateConverter.toTimestamp(params.start)
        val endInstant = DateConverter.toTimestamp(params.end)

        // 90 minutes takes this branch and prints the clock-unit duration between the two
        // timestamps. Exactly 60 minutes, with hours reset to 0, and 45 minutes both fall to the
        // minute-only branch.
        val result: String = if (hours > 0 && minutes > 0) {
            val diff = startInstant.until(endInstant, Duration.inClockUnits())
            PrettyTime.of(params.locale).print(diff, TextWidth.NARROW)
        } else if (hours > 0) {
            PrettyTime.of(params.locale).print(hours, ClockUnit.HOURS, TextWidth.NARROW)
        } else {
            PrettyTime.of(params.locale).print(minutes, ClockUnit.MINUTES, TextWidth.SHORT)
        }

        // keep only letters, digits and whitespace
        val resText = StringBuilder()
        for (i in 0 until result.length) {
            val cur = result[i]
            if (Character.isLetterOrDigit(cur) || cur.isWhitespace()) {
                resText.append(cur)
            }
        }
        return resText.toString()
    }

}
