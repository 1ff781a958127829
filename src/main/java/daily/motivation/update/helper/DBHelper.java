/*
 * Ships a prebuilt SQLite file named quote_db from the app assets and reads quotes from it. The
 * constructor checks whether that file already exists at the app's database path. Only when it is
 * absent does it copy the asset there byte for byte, before SQLiteOpenHelper ever opens it.
 * onCreate and onUpgrade do nothing, so every table and row comes from that copy. Each query
 * method opens a readable database, runs one rawQuery and reports any failure in the log and in a
 * long toast.
 */
package daily.motivation.update.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "quote_db";
    private final Context myContext;
    /**
     * Copy block size in bytes; a 2500-byte asset goes over as blocks of 1024, 1024 and 452 bytes.
     */
    private static int buffer_size=1024;
    /**
     * Running totals used only by the copy log lines; they are zeroed before each copy so the
     * final log reports just that copy.
     */
    private int bytes_copied=0;
    private int blocks_copied=0;
    private SQLiteDatabase myDataBase;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // The copy must run here, before any getReadableDatabase call, because opening would
        // create an empty file at the same path and the existence check would then skip the asset.
        if (!checkDataBase()) {
            bytes_copied=0;
            blocks_copied=0;
            createDataBase();
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        Log.d("DBCONFIGURE", "Database has been configured ");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d("DBOPENED", "Database has been opened.");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDataBase() {
        boolean dbUpToDate = checkDataBase();
        if (!dbUpToDate) {
            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy can leave a partial file; deleting it lets the next constructor
                // call find no file and copy again rather than open a truncated database.
                File dbFile = new File(myContext.getDatabasePath(DB_NAME).getPath());
                if (dbFile.exists()) dbFile.delete();
                e.printStackTrace();
                throw new RuntimeException("Error copying database (see stack-trace above)");
            }
        }
    }

    private void copyDataBase() throws IOException {
        Log.d("COPYDATABASE", "Initiated Copy of the database file " + DB_NAME + " from the assets folder.");
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = myContext.getDatabasePath(DB_NAME).getPath();
        Log.d("COPYDATABASE","Asset file " + DB_NAME + " found so attmepting to copy to " + outFileName);
        File outFile = new File(myContext.getDatabasePath(DB_NAME).toString());
        Log.d("DBPATH", "path is " + outFile.getPath());
        OutputStream myOutput = new FileOutputStream(outFile);

        byte[] buffer = new byte[buffer_size];
        int length;
        // read returns -1 at the end of the asset, which ends the loop; each pass writes only the
        // length bytes just read, so the short final block adds no padding.
        while ((length = myInput.read(buffer)) > 0) {
            blocks_copied++;
            Log.d("COPYDATABASE","Ateempting copy of block " + String.valueOf(blocks_copied) + " which has " + String.valueOf(length) + " bytes.");
            myOutput.write(buffer, 0, length);
            bytes_copied = bytes_copied + length;
        }
        Log.d("COPYDATABASE","Finished copying Database " + DB_NAME + " from the assets folder, to  " + outFileName + String.valueOf(bytes_copied) + "were copied, in " + String.valueOf(blocks_copied) + " blocks of size " + String.valueOf(buffer_size) + ".");
        myOutput.flush();
        myOutput.close();
        myInput.close();
        Log.d("COPYDATABASE","All Streams have been flushed and closed.");
    }

    /**
     * Besides answering whether the file exists, this creates a missing databases directory, which
     * copyDataBase needs because FileOutputStream cannot create parent directories.
     */
    private boolean checkDataBase() {

        File dbFile = new File(myContext.getDatabasePath(DB_NAME).getPath());
        Log.d("DBPATH", "DB Path is " + dbFile.getPath());
        if (dbFile.exists())
            return true;
        else {
            File dbDirectory = dbFile.getParentFile();
            if (!dbDirectory.exists()) {
                dbDirectory.mkdirs();
            }
            return false;
        }
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    //category wise quote
    public Cursor get_categorydatabyid(String selected_lang,int catid) {
        Cursor csr=null;
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            // selected_lang is pasted in as a column name, so it must name a language column of
            // the quote table; columns come back as id, date, month, that column and day, ordered
            // by id, and moveToFirst returns false quietly on an empty result.
            csr = database.rawQuery("SELECT id,date,month,"+selected_lang+",day FROM quote where category_id="+catid+" ORDER BY id", null);
             if(csr != null){
                csr.moveToFirst();
                database.close();
                return csr;
            }
        } catch (Exception e) {
            // If rawQuery itself throws, csr is still null, so after the toast the method returns
            // null.
            database.close();
            Log.d("Error-", "" + e);
            Toast.makeText(myContext, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        if (csr != null) csr.close();
        database.close();
        return csr;
    }

    public int getmaxid(int day,int month){
        Cursor csr=null;
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            // There is no ORDER BY, so when several quotes share a day and month the id is
            // whichever row SQLite returns first.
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
            // An empty result makes moveToFirst return false and getInt throw, which lands here;
            // after the toast the method returns 0.
            database.close();
            Log.d("Error-", "" + e);
            Toast.makeText(myContext, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        csr.close();
        database.close();
        return 0;
    }
}
