/*
 * Preference keys for the reminder time; SHOUR and HOUR, and SMINUTE and MINUTE, share the same
 * key strings.
 */
package daily.motivation.update.notification;

public abstract class MyConstants {
    public static final String TIME_PICKER = "time_picker";
    public static final String SHOUR = "time_hour";
    public static final String SMINUTE = "time_minute";
    public static final String HOUR = "time_hour";
    public static final String MINUTE = "time_minute";

}
