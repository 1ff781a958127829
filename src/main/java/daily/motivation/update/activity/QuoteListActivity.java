/*
 * Hosts the app's main screen in android.R.id.content, starting with QuoteDisplayFragment and
 * letting a menu choice swap in a QuotesByCategoryFragment that sits on the back stack. Each menu
 * action passes the fragment on screen and its view to Utility's colour, size, reset and language
 * dialogs, so those dialogs can restyle that fragment. Daily.langid is set before a language
 * change. The notification time is saved in the default preferences before Utils reschedules the
 * alarm, and the rate and more-apps items open Daily's addresses with ACTION_VIEW.
 */
package daily.motivation.update.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TimePicker;

import daily.motivation.update.R;
import daily.motivation.update.fragment.QuoteDisplayFragment;
import daily.motivation.update.fragment.QuotesByCategoryFragment;
import daily.motivation.update.helper.Daily;
import daily.motivation.update.helper.Utility;
import daily.motivation.update.notification.MyConstants;
import daily.motivation.update.notification.Utils;

/**
 * The main screen: hosts the week's quotes, or a category's in their place, under the action bar
 * whose menu holds the settings.
 */
public class QuoteListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that was showing, so the week
        // screen is added only on a fresh start; adding it again would stack a second fragment in
        // the same container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new QuoteDisplayFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quote_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Looked up on each selection because the container holds either the week screen or a
        // category screen, and the dialogs below restyle whichever one it is.
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        View view = fragment.getView();
        switch (item.getItemId()) {
            case R.id.action_categories:
                showCategories();
                return true;
            case R.id.action_color:
                Utility.colorPickerDialog(this, view, fragment);
                return true;
            case R.id.action_size:
                Utility.fontSizeDialog(this, view, fragment);
                return true;
            case R.id.action_reset:
                Utility.setDefaultSetting(this, view, fragment);
                return true;
            case R.id.action_gujarati:
                // The id is set before languageChangeMethod runs, so the reload reads the new
                // language; 1 goes with the Gujarati item and 2 with the English one.
                Daily.langid = 1;
                Utility.languageChangeMethod(this, view, fragment);
                return true;
            case R.id.action_english:
                Daily.langid = 2;
                Utility.languageChangeMethod(this, view, fragment);
                return true;
            case R.id.action_time:
                showTimePicker();
                return true;
            case R.id.action_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Daily.rateus)));
                return true;
            case R.id.action_more_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Daily.moreapps)));
                return true;
        }
        // Items not handled above, such as the system's own, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chosen category, counted from 1 as quote_db's category_id, takes the place of the week's
     * quotes, or of the category before; Back returns to the week's quotes.
     */
    private void showCategories() {
        new AlertDialog.Builder(this).setItems(R.array.categories, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set so that the new category screen opens on its first quote rather than at the
                // index left by the previous category.
                Daily.Categoryisfirstime = true;
                Bundle args = new Bundle();
                // The list's positions count from 0 and the ids from 1, so the second entry (which
                // = 1) asks for category_id 2.
                args.putInt(QuotesByCategoryFragment.CATEGORY_ID, which + 1);
                Fragment fragment = new QuotesByCategoryFragment();
                fragment.setArguments(args);
                // A category screen already on the back stack is removed first, so choosing
                // another category replaces it and one Back still returns to the week. From the
                // week screen there is nothing to pop. The pop is immediate so that it is done
                // before the replace below is committed.
                getFragmentManager().popBackStackImmediate();
                getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
            }
        }).show();
    }

    private void showTimePicker() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With nothing saved, the picker opens at 8:00, the same default as the first alarm; false
        // asks for a 12-hour clock.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The write uses commit, which finishes before setAlarm runs, so the alarm is
                // scheduled for the hour and minute just picked.
                preferences.edit().putInt(MyConstants.HOUR, hourOfDay).putInt(MyConstants.MINUTE, minute).commit();
                Utils.setAlarm(QuoteListActivity.this);
            }
        }, preferences.getInt(MyConstants.HOUR, 8), preferences.getInt(MyConstants.MINUTE, 0), false).show();
    }
}
