package e.c.c.a.u;

import java.text.ParseException;
import java.util.Date;
import org.apache.commons.lang3.time.FastDateFormat;

/** Dates as text in one pattern: a(date) writes the text, a(text) reads the date back. */
public final class d_2 {
    private final FastDateFormat format;

    private d_2(FastDateFormat format) {
        this.format = format;
    }

    public static d_2 b(String pattern) {
        return new d_2(FastDateFormat.getInstance(pattern));
    }

    public String a(Date date) {
        return format.format(date);
    }

    public Date a(String text) throws ParseException {
        return format.parse(text);
    }
}
