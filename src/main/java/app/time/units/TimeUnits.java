/*
 * Converts int counts of hours or seconds to long milliseconds, and milliseconds back to hours or
 * days, through TimeUnit.
 */
package app.time.units;

import java.util.concurrent.TimeUnit;

public abstract class TimeUnits {

    public static final long hoursToMillis(int hours) {
        return TimeUnit.HOURS.toMillis(hours);
    }

    public static final long secondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static final long getTenMinutesMillis() {
        return TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * TimeUnit truncates toward zero, so 5,400,000 ms (90 minutes) gives 1; the long result is
     * then cast to int.
     */
    public static final int millisToHours(long millis) {
        return (int) TimeUnit.MILLISECONDS.toHours(millis);
    }

    public static final int millisToDays(long millis) {
        return (int) TimeUnit.MILLISECONDS.toDays(millis);
    }

}
