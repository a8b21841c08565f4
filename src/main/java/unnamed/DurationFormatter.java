package unnamed;

import java.util.Locale;

public class DurationFormatter {

    /**
     * "mm:ss" below one hour, "h:mm:ss" from one hour up. For example, 170000 gives "02:50" and
     * 3725000 gives "1:02:05".
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
