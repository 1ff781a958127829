/*
 * Schedules one daily alarm and builds the quote notification it triggers. setAlarm registers a
 * repeating broadcast to AlarmReceiver at the stored hour and minute, and AlarmReceiver calls
 * generateNotification. That method derives a quote id from today's day and month and
 * DataAdapter.getmaxid, fetches the quote for the chosen language and posts it with a tap action
 * opening SplashActivity. Both methods share the static preferences field.
 */
package daily.motivation.update.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import daily.motivation.update.R;
import daily.motivation.update.activity.SplashActivity;
import daily.motivation.update.helper.DataAdapter;
import daily.motivation.update.helper.Daily;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {
    public static NotificationManager mManager;
    public static NotificationCompat.Builder builder;

    /**
     * Set again from the context in each method before it is read.
     */
    private static SharedPreferences preferences;

    /**
     * Sets the daily alarm that sends AlarmReceiver at the next occurrence of the hour and minute
     * stored under MyConstants.HOUR and MINUTE, 8:00 while none is stored. Request code 0 with
     * FLAG_UPDATE_CURRENT keeps one alarm, which each call moves.
     */
    public static void setAlarm(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, preferences.getInt(MyConstants.HOUR, 8));
        time.set(Calendar.MINUTE, preferences.getInt(MyConstants.MINUTE, 0));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // A time equal to or before now moves to tomorrow, e.g. stored 8:00 at 9:30 gives a first
        // trigger at 8:00 tomorrow.
        if (!time.after(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the broadcast
        // each day from that first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    /**
     * Posts today's quote in the language chosen under Daily.PREF_LANGUAGE. Every failure is
     * printed, and nothing is posted.
     */
    public static void generateNotification(Context context) {
        try {
            DataAdapter dataAdapter = new DataAdapter(context);

            try {
                Calendar ncal = Calendar.getInstance();
                String month = "";
                String date = "";

                SimpleDateFormat dateformat = new SimpleDateFormat("dd");
                date = dateformat.format(ncal.getTime());

                dateformat = new SimpleDateFormat("MM");
                month = dateformat.format(ncal.getTime());

                // diff is today's day minus getmaxid for this day and month; its sign picks which
                // branch computes newid.
                int diff = Integer.parseInt(date) - dataAdapter.getmaxid(Integer.parseInt(date), Integer.parseInt(month));
                int iMonth = Integer.parseInt(month);
                int newid = 0;
                String stype = "";

                // A negative difference means the quote id falls back into the previous month
                if (diff < 0) {
                    iMonth = iMonth - 1;
                    if (iMonth == 0) {
                        iMonth = 12;
                    }
                    // The calendar moves to the previous month only to read that month's length;
                    // January wraps iMonth to 12 and sets month index 11 in the current year.
                    ncal.set(Calendar.MONTH, iMonth - 1);
                    int nmaxdate = ncal.getActualMaximum(Calendar.DATE);
                    // Counts back from the previous month's end, e.g. on March 3 with getmaxid 5,
                    // diff is -2, February has 28 days in a non-leap year, and newid is 28 - 2 + 1
                    // = 27.
                    newid = nmaxdate - Math.abs(diff) + 1;
                    stype = "or";

                } else {
                    // Here iMonth stays the current month, e.g. day 10 with getmaxid 4 gives diff
                    // 6 and newid 7.
                    newid = Math.abs(diff) + 1;
                    iMonth = Integer.parseInt(month);
                    stype = "and";
                }

                preferences = PreferenceManager.getDefaultSharedPreferences(context);

                // The language preference defaults to Daily.PREF_LANGUAGE_GUJ; that value passes
                // "lan_guj", PREF_LANGUAGE_ENG passes "lan_uni", and any other stored value posts
                // nothing.
                if (preferences.getString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_GUJ).equals(Daily.PREF_LANGUAGE_GUJ)) {
                    String notification = dataAdapter.getTodayQuote("lan_guj", Integer.parseInt(date), newid,
                            Integer.parseInt(month), iMonth, stype);

                    mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // With CLEAR_TOP and SINGLE_TOP, tapping reuses an existing SplashActivity in
                    // the task, bringing it to the top rather than adding a new one.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder = new NotificationCompat.Builder(context);
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(notification)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setOngoing(false);
                    // Notification id 0 is fixed, so each day's post replaces any earlier one
                    // still shown; auto-cancel removes it once tapped.
                    mManager.notify(0, builder.build());
                } else if (preferences.getString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_GUJ).equals(Daily.PREF_LANGUAGE_ENG)) {
                    String notification = dataAdapter.getTodayQuote("lan_uni", Integer.parseInt(date), newid,
                            Integer.parseInt(month), iMonth, stype);

                    mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder = new NotificationCompat.Builder(context);
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(notification)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setOngoing(false);
                    mManager.notify(0, builder.build());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
