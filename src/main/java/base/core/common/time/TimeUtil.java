/*
 * Reads the clock and converts milliseconds to and from UTC text in one fixed pattern. Locale.US
 * keeps the digits independent of the device's locale.
 */
package base.core.common.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import base.core.Logger;

public class TimeUtil {
    /**
     * A time to the second, in UTC.
     */
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long time) {
        // format(long) takes the millisecond count as a Number. The Z is written as a literal,
        // which matches because the zone is fixed to UTC.
        return formatter().format(time);
    }

    /**
     * Returns 0, "no time", for null or text that is no time.
     */
    public static long parse(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // The formatter is lenient by default, so out-of-range fields roll over instead of
            // failing.
            return formatter().parse(text).getTime();
        } catch (ParseException e) {
            Logger.exception(e);
            return 0;
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so a fresh one for each call lets format and parse run
     * on any thread.
     */
    private static SimpleDateFormat formatter() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
