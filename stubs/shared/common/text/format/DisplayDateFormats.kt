// Stand-in for the closed shared DisplayDateFormats: fixed date formats for display.
package shared.common.text.format

import org.apache.commons.lang3.time.FastDateFormat
import java.util.Locale

object DisplayDateFormats {
    @JvmField
    val EN_US_DATE: FastDateFormat = FastDateFormat.getInstance("EEE, MMM d, yyyy", Locale.US)
}
