/*
 * Opens a second prebuilt SQLite file, quote_db_category, copied from the assets, and queries its
 * quotes by ranges of day and month. createDB first opens the helper once so the file and its
 * directory exist. It then overwrites that file with the asset. Each query method opens a readable
 * database, runs one rawQuery and reports failures in the log and in a long toast.
 */
package daily.motivation.update.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataAdapter extends SQLiteOpenHelper{

    private static String db_name = "quote_db_category";
    private String db_path;
    private final Context con;
    private static int db_version = 1;
    private SQLiteDatabase db;


    public DataAdapter(Context con) {
        super(con, db_name, null, db_version);
        this.con = con;
        // Strips the file name off the full database path, so a path ending in
        // databases/quote_db_category becomes one ending in databases/, and db_path + db_name
        // rebuilds the same file path.
        db_path = con.getDatabasePath(db_name).toString().replace(db_name,"");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // With db_version fixed at 1, this runs only when the version is raised; onCreate is
        // empty, so the dropped tables are not rebuilt here.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+"var_guj");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+"var_eng");
        onCreate(sqLiteDatabase);
        Log.d("DB Upgrade", "Yes Upgrade");
    }

    public void createDB() throws IOException {
        // Opening first creates the databases directory and an empty file, giving copyDB somewhere
        // to write; the copy then runs on every call and replaces whatever the file held.
        getReadableDatabase();
        copyDB();
        Log.d("Database", "copy databse");
    }

    private boolean checkDB() {
        SQLiteDatabase check_db = null;
        try {
            // Opening read-write serves as the existence test; a missing or unreadable file throws
            // SQLiteException, which is swallowed so the method returns false.
            check_db = SQLiteDatabase.openDatabase(db_path + db_name, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException sqle) {
        }
        if (check_db != null) {
            check_db.close();
            return true;
        } else
            return false;
    }

    private void copyDB() throws IOException {
        InputStream is = con.getAssets().open(db_name);
        String output = db_path + db_name;
        OutputStream os = new FileOutputStream(output);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }

        os.flush();
        os.close();
        is.close();
    }

    public Cursor get_AllList(String or_lang,int max_day,int min_day,int max_mon,int min_mon,String type){
        Cursor csr=null;
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            // type is inserted raw between the two ranges and acts as the SQL connective. For 25
            // December to 5 January, max_day 5, max_mon 1, min_day 25, min_mon 12 and "or" match
            // January 1 to 5 and December 25 onward. For 1 to 10 March, both months 3 and "and"
            // keep dates 1 to 10.
            csr = database.rawQuery("SELECT id,date,month,"+or_lang+" FROM quote where (date <="+max_day+" and month="+max_mon+") "+type+" (date >="+min_day+" and month="+min_mon+")", null);
            if(csr != null){
                csr.moveToFirst();
                database.close();
                return csr;
            }
        } catch (Exception e) {
            database.close();
            Log.d("Error-", "" + e);
            Toast.makeText(con, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        if (csr != null) csr.close();
        database.close();
        return csr;
    }

    //get today quote
    public String getTodayQuote(String or_lang,int max_day,int min_day,int max_mon,int min_mon,String type){
        Cursor csr=null;
        String quote=null;
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            csr = database.rawQuery("SELECT id,date,month,"+or_lang+"  FROM quote where (date <="+max_day+" and month="+max_mon+") "+type+" (date >="+min_day+" and month="+min_mon+")", null);
            if(csr != null){
                // Takes the last row as SQLite returns it, with no ORDER BY, and reads the
                // language column at index 3; an empty result makes getString throw, so the catch
                // runs and null is returned.
                csr.moveToLast();
                quote=csr.getString(3);
                csr.close();
                database.close();
                return quote;
            }
        } catch (Exception e) {
            database.close();
            Log.d("Error-", "" + e);
            Toast.makeText(con, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        if (csr != null) csr.close();
        database.close();
        return quote;
    }

    public int getmaxid(int day,int month){
        Cursor csr=null;
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            csr = database.rawQuery("SELECT id FROM quote WHERE date=" + day + " and month=" + month, null);
            int id=0;
            if(csr != null){
                csr.moveToFirst();
                id = csr.getInt(0);
                csr.close();
                database.close();
                return id;
            }
        } catch (Exception e) {
            database.close();
            Log.d("Error-", "" + e);
            Toast.makeText(con, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        csr.close();
        database.close();
        return 0;
    }
}
