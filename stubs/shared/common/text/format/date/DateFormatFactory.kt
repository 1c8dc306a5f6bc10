// Stand-in for the closed shared DateFormatFactory: the default locale's date and time formats by style.
package shared.common.text.format.date

import org.apache.commons.lang3.time.FastDateFormat

object DateFormatFactory {
    @JvmStatic
    fun dateInstance(style: Int): FastDateFormat = FastDateFormat.getDateInstance(style)

    @JvmStatic
    fun timeInstance(style: Int): FastDateFormat = FastDateFormat.getTimeInstance(style)
}
