/*
 * Converts between time units using TimeUnit. Conversions to a larger unit truncate.
 */
package time;

import java.util.concurrent.TimeUnit;

public abstract class TimeUtils {

    public static final long secondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static final long hoursToMillis(int hours) {
        return TimeUnit.HOURS.toMillis(hours);
    }

    /**
     * The conversion truncates before the int cast, so 5,399,999 ms gives 1 hour.
     */
    public static final int millisToHours(long time) {
        return (int) TimeUnit.MILLISECONDS.toHours(time);
    }

    /**
     * Same truncation: 172,799,999 ms is just under two days and gives 1.
     */
    public static final int millisToDays(long time) {
        return (int) TimeUnit.MILLISECONDS.toDays(time);
    }

    public static final long tenMinutesMillis() {
        return TimeUnit.MINUTES.toMillis(10L);
    }

}
