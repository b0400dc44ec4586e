// Stand-in for iknow Android utils (iknow.android.utils.DateUtil): a duration as mm:ss, or
// HH:mm:ss from one hour on.
package iknow.android.utils;

import java.util.Locale;

public class DateUtil {
    public static String convertSecondsToTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int rest = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
