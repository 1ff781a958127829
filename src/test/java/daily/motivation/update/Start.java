/*
 * Runs the app once under Robolectric from a plain main method and prints what a user would see.
 * main runs the single test through JUnitCore, prints each failure's trace and exits with 0 on
 * success or 1 on failure. The test launches SplashActivity and builds QuoteListActivity from the
 * intent it started, then prints the visible text views and the menu titles. Last, it fires the
 * scheduled alarm and prints each posted notification's title and text.
 */
package daily.motivation.update;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import daily.motivation.update.activity.QuoteListActivity;
import daily.motivation.update.activity.SplashActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app with Robolectric standing in for a device (mvn -q test-compile exec:java): does
 * the host's part, launching SplashActivity and the activity that it opens, then firing the alarm
 * that the app set, and prints what the screen shows and the notification that was posted.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a build or script tell whether the run failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device's default notification sound, which AlarmReceiver plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));

        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // The activity is built from the intent the splash started, as on a device.
        Activity screen = Robolectric.buildActivity(QuoteListActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The title, plus the class name relative to the app's package.
        System.out.println("== " + screen.getTitle() + " (" + screen.getLocalClassName() + ")");
        print(screen.getWindow().getDecorView());
        Menu menu = new RoboMenu(screen);
        // The options menu is inflated into a RoboMenu so its titles can be listed without an
        // action bar.
        screen.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The interval is in milliseconds; dividing by 3,600,000 gives hours, so INTERVAL_DAY
        // prints as 24.
        System.out.println("== alarm at " + new Date(alarm.triggerAtTime) + ", every " + alarm.interval / 3600000 + " h");
        // Fires the alarm as the system would at its time.
        alarm.operation.send();
        // Runs the broadcast and the work it posted, so the notification exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Notification notification : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("[notification] " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void print(View view) {
        // A hidden view is skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        // Children are walked depth-first in layout order, so the printed lines follow the screen
        // from top to bottom of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
