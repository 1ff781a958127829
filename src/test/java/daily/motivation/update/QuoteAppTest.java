/*
 * Robolectric tests that drive the app from its launcher. Each test runs SplashActivity and
 * follows the intent it starts into QuoteListActivity, then works the menu, dialogs and buttons.
 * The checks cover the text on screen, the preferences, the scheduled alarm and the posted
 * notification. Expected quotes are read with SQL straight from the copied quote_db and
 * quote_db_category databases, so the checks follow the bundled data instead of fixed strings.
 * Daily's fields are static, so setUp resets isfirstime before each test and the week screen looks
 * for today again.
 */
package daily.motivation.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import daily.motivation.update.activity.QuoteListActivity;
import daily.motivation.update.activity.SplashActivity;
import daily.motivation.update.adapter.ColorPickerAdapter;
import daily.motivation.update.fragment.QuoteDisplayFragment;
import daily.motivation.update.fragment.QuotesByCategoryFragment;
import daily.motivation.update.helper.DataAdapter;
import daily.motivation.update.helper.Daily;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuoteAppTest {
    private Context context;
    private SharedPreferences preferences;
    /**
     * Kept as strings in the form the date and month columns are queried with; the month gets +1
     * because Calendar counts months from 0.
     */
    private final Calendar today = Calendar.getInstance();
    private final String day = String.valueOf(today.get(Calendar.DATE));
    private final String month = String.valueOf(today.get(Calendar.MONTH) + 1);

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Without this, a week screen built after an earlier test would keep that test's position
        // instead of finding today.
        Daily.isfirstime = true;
    }

    private QuoteListActivity start() {
        // setupActivity runs the splash through its lifecycle: it copies the databases, sets the
        // alarm, starts the quote screen and finishes.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(QuoteListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the intent the splash started, as the system would launch it.
        return Robolectric.buildActivity(QuoteListActivity.class, next).setup().get();
    }

    /**
     * Whichever fragment is in the content container now, the week screen or a category screen.
     */
    private static Fragment screen(Activity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) screen(activity).getView().findViewById(id);
    }

    private void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            screen(activity).getView().findViewById(id).performClick();
        }
    }

    /** The first column of each row that the query finds in the copied database. */
    private List<String> rows(String database, String sql, String... args) {
        // Opened read-only at the app's database path, so the file has to have been copied by
        // start() first.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor csr = db.rawQuery(sql, args);
        List<String> rows = new ArrayList<>();
        while (csr.moveToNext()) {
            rows.add(csr.getString(0));
        }
        csr.close();
        db.close();
        return rows;
    }

    /** A database whose quote column for the language is missing: the query fails and its error is shown. */
    private void renameColumn(String database, String column) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Later queries that name the old column fail, which lets the tests check the app's error
        // toast and what stays on screen.
        db.execSQL("ALTER TABLE quote RENAME COLUMN " + column + " TO lan_old");
        db.close();
    }

    private String todays(String column) {
        // The first row only: the database holds one quote per date and month.
        return rows("quote_db_category", "SELECT " + column + " FROM quote WHERE date=? AND month=?", day, month).get(0);
    }

    @Test
    public void firstStartCopiesBothDatabasesAndOpensTheQuoteList() {
        // Fresh app data, so nothing has been copied yet.
        assertFalse(context.getDatabasePath("quote_db").exists());
        start();
        // quote_db_category holds 366 rows and quote_db spans 5 categories.
        assertEquals("366", rows("quote_db_category", "SELECT count(*) FROM quote").get(0));
        assertEquals("5", rows("quote_db", "SELECT count(DISTINCT category_id) FROM quote").get(0));

        // quote_db is copied once and then kept; quote_db_category is copied at every start.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("quote_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Category 5 is removed from quote_db and December from quote_db_category; after a second
        // start only quote_db still shows its change.
        db.execSQL("DELETE FROM quote WHERE category_id=?", new Object[]{5});
        db.close();
        db = SQLiteDatabase.openDatabase(context.getDatabasePath("quote_db_category").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM quote WHERE month=?", new Object[]{12});
        db.close();
        start();
        assertEquals("4", rows("quote_db", "SELECT count(DISTINCT category_id) FROM quote").get(0));
        assertEquals("366", rows("quote_db_category", "SELECT count(*) FROM quote").get(0));
    }

    @Test
    public void weekScreenOpensOnTodayInGujaratiAndStepsThroughTheWeek() {
        QuoteListActivity activity = start();
        assertEquals(todays("lan_guj"), text(activity, R.id.title_quote).getText().toString());
        assertEquals(day + "/" + month, text(activity, R.id.txt_quote_name).getText().toString());

        // Today and the six days before it, in id order.
        StringBuilder where = new StringBuilder("0");
        List<String> args = new ArrayList<>();
        Calendar date = (Calendar) today.clone();
        // Today, then each of the six days before it.
        for (int i = 0; i < 7; i++) {
            where.append(" OR (date=? AND month=?)");
            args.add(String.valueOf(date.get(Calendar.DATE)));
            args.add(String.valueOf(date.get(Calendar.MONTH) + 1));
            date.add(Calendar.DATE, -1);
        }
        List<String> week = rows("quote_db_category", "SELECT lan_guj FROM quote WHERE " + where + " ORDER BY id", args.toArray(new String[0]));
        assertEquals(7, week.size());
        // Today sits at most 6 rows from the start, so 8 presses run past the start and stop on
        // the first row in id order.
        click(activity, R.id.btn_previous, 8);
        assertEquals(week.get(0), text(activity, R.id.title_quote).getText().toString());
        click(activity, R.id.btn_next, 1);
        assertEquals(week.get(1), text(activity, R.id.title_quote).getText().toString());
        // Eight presses are more than the remaining rows, so the screen stops on the last one.
        click(activity, R.id.btn_next, 8);
        assertEquals(week.get(6), text(activity, R.id.title_quote).getText().toString());

        // With the column gone, the next press shows the error toast and the quote already on
        // screen stays, because init returns before touching any view.
        renameColumn("quote_db_category", "lan_guj");
        click(activity, R.id.btn_previous, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Compai-"));
        assertEquals(week.get(6), text(activity, R.id.title_quote).getText().toString());
    }

    @Test
    public void weekAcrossAMonthEndIsReadWithOr() {
        start();
        DataAdapter adapter = new DataAdapter(context);
        // The week from 29 December to 5 January, in Unicode text. The returned cursor already
        // sits on its first row, so the loop reads without moveToFirst; in id order January's rows
        // come before December's.
        Cursor csr = adapter.get_AllList("lan_uni", 5, 29, 1, 12, "or");
        List<String> dates = new ArrayList<>();
        for (; !csr.isAfterLast(); csr.moveToNext()) {
            dates.add(csr.getInt(1) + "/" + csr.getInt(2));
        }
        csr.close();
        assertEquals("[1/1, 2/1, 3/1, 4/1, 5/1, 29/12, 30/12, 31/12]", dates.toString());
        // What notification/Utils asks for on 5 February: January as far back as it goes, then today.
        assertEquals(rows("quote_db_category", "SELECT lan_uni FROM quote WHERE date=5 AND month=2").get(0),
                adapter.getTodayQuote("lan_uni", 5, 31 - 36 + 5 + 1, 2, 1, "or"));
        // A column that does not exist gives null instead of a quote.
        assertNull(adapter.getTodayQuote("lan_old", 5, 1, 2, 2, "and"));
    }

    @Test
    public void textSizeFromTheMenuIsClampedAndShown() {
        QuoteListActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText value = (EditText) dialog.findViewById(R.id.edt_font_size_value);
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.skBar_value);
        // The size dialog opens on the default of 18.
        assertEquals("18", value.getText().toString());

        value.setText("40");
        // Letting go of the bar applies the number typed in the box: 40 is above the limit and is
        // stored and shown as 35.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("35", preferences.getString(Daily.PREF_TEXTSIZE, null));
        assertEquals(35f, text(activity, R.id.title_quote).getTextSize(), 0f);

        // 5 is below the accepted range, so the box is reset to 18 and the quote goes back to size
        // 18.
        value.setText("5");
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("18", value.getText().toString());
        assertEquals(18f, text(activity, R.id.title_quote).getTextSize(), 0f);
    }

    @Test
    public void colourFromTheMenuIsShown() {
        QuoteListActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_color);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridViewColors);
        // Twelve cells, one per entry in the colour table.
        assertEquals(12, grid.getAdapter().getCount());
        // Position 7 is row 7 / 3 = 2, column 7 % 3 = 1 of the table.
        grid.performItemClick(null, 7, 7);
        int picked = Color.parseColor("#" + ColorPickerAdapter.colors[2][1]);
        assertEquals(picked, text(activity, R.id.title_quote).getCurrentTextColor());
        // The colour applies to both the quote and its date label.
        assertEquals(picked, text(activity, R.id.txt_quote_name).getCurrentTextColor());
    }

    @Test
    public void languageAndResetFromTheMenu() {
        QuoteListActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_english);
        assertEquals(todays("lan_uni"), text(activity, R.id.title_quote).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_gujarati);
        assertEquals(todays("lan_guj"), text(activity, R.id.title_quote).getText().toString());

        // Puts English, size 30 and red in place, so the reset has something to undo.
        preferences.edit().putString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_ENG).commit();
        preferences.edit().putString(Daily.PREF_TEXTSIZE, "30").putInt(Daily.PREF_TEXTCOLOR, Color.RED).commit();
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        // The reset takes effect only after its confirm button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the reset posted to the main thread before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView quote = text(activity, R.id.title_quote);
        // After the reset the quote is back to Gujarati, size 18 and white.
        assertEquals(todays("lan_guj"), quote.getText().toString());
        assertEquals(18f, quote.getTextSize(), 0f);
        assertEquals(Color.WHITE, quote.getCurrentTextColor());
    }

    @Test
    public void linksOpenTheirAddresses() {
        QuoteListActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Daily.rateus, rate.getDataString());
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Daily.moreapps, more.getDataString());
    }

    private void chooseCategory(QuoteListActivity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.action_categories);
        // Position 1 is the second entry, shown as category_id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        // Lets the fragment transaction commit so the category screen is in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryFromTheMenuShowsItsQuotesOnly() {
        // Saved before the app starts so the category screen picks up English, size 30 and yellow.
        preferences.edit().putString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_ENG).putString(Daily.PREF_TEXTSIZE, "30")
                .putInt(Daily.PREF_TEXTCOLOR, Color.YELLOW).commit();
        QuoteListActivity activity = start();
        chooseCategory(activity, 1);
        assertTrue(screen(activity) instanceof QuotesByCategoryFragment);
        List<String> life = rows("quote_db", "SELECT lan_uni FROM quote WHERE category_id=2 ORDER BY id");
        TextView quote = text(activity, R.id.txt_category_quote);
        assertEquals(life.get(0), quote.getText().toString());
        assertEquals(30f, quote.getTextSize(), 0f);
        assertEquals(Color.YELLOW, quote.getCurrentTextColor());
        // The first quote is where Previous stops.
        click(activity, R.id.btn_previous, 1);
        assertEquals(life.get(0), text(activity, R.id.txt_category_quote).getText().toString());
        // Nine presses reach the last quote, so the check needs category 2 to hold no more than
        // ten quotes.
        click(activity, R.id.btn_next, 9);
        assertEquals(life.get(life.size() - 1), text(activity, R.id.txt_category_quote).getText().toString());

        // A second choice shows category 4 from its first quote, replacing category 2 rather than
        // going on top of it.
        chooseCategory(activity, 3);
        assertEquals(rows("quote_db", "SELECT lan_uni FROM quote WHERE category_id=4 ORDER BY id").get(0),
                text(activity, R.id.txt_category_quote).getText().toString());
        // What Activity.onBackPressed does first, which Robolectric's shadow of it leaves out.
        activity.getFragmentManager().popBackStackImmediate();
        // One pop reaches the week screen because the category 2 screen was removed when category
        // 4 was chosen.
        assertTrue(screen(activity) instanceof QuoteDisplayFragment);

        // With the quote column gone, choosing a category shows the error toast, yet the category
        // screen is still put in place.
        renameColumn("quote_db", "lan_uni");
        chooseCategory(activity, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Compai-"));
        assertTrue(screen(activity) instanceof QuotesByCategoryFragment);
    }

    @Test
    public void alarmAtTheChosenTimePostsTodaysQuote() throws Exception {
        QuoteListActivity activity = start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Calendar at = Calendar.getInstance();
        // Before any time is picked, the first alarm goes off at the default of 8:00.
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        shadowOf(activity).clickMenuItem(R.id.action_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picks 21:30 and confirms, as a user would.
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Still one alarm: the new time replaces the old one instead of adding another.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm repeats daily, and its next firing is the next 21:30 within a day from now.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        preferences.edit().putString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_ENG).commit();
        // Gives Robolectric's media player an entry for the default notification sound that is
        // played when the alarm fires.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Fires the alarm's PendingIntent; idling the main looper then delivers the broadcast.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The quote notification is posted with id 0.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(todays("lan_uni"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification goes back through the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
