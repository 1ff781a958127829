package daily.motivation.update.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import daily.motivation.update.helper.DBHelper;
import daily.motivation.update.helper.DataAdapter;
import daily.motivation.update.notification.Utils;

import java.io.IOException;

/**
 * The launcher: copies the prebuilt databases, sets the daily notification alarm and opens the
 * quote screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DBHelper copies quote_db the first time; createDB copies quote_db_category every start.
        new DBHelper(this);
        try {
            new DataAdapter(this).createDB();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.setAlarm(this);
        startActivity(new Intent(this, QuoteListActivity.class));
        finish();
    }
}
