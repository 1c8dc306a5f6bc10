package e.c.c.a.u;

/** The ISO date-time text (DateFormatUtils' ISO_DATETIME_FORMAT pattern) that cached dates are kept in. */
public final class a {
    public static final d_2 a = d_2.b("yyyy-MM-dd'T'HH:mm:ss");
}
