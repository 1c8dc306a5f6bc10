package e.c.c.a;

import java.util.Calendar;

/** Card expiry: a card stays valid through the month it expires in. */
public final class r {
    /** Whether a card expiring in this month ("M") and year ("yyyy") has expired by now. */
    public static boolean a(String month, String year) {
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(year);
        int thisYear = now.get(Calendar.YEAR);
        return y < thisYear || (y == thisYear && Integer.parseInt(month) < now.get(Calendar.MONTH) + 1);
    }
}
