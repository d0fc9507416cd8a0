/*
 * Makes sure the language database is on the device, downloading it in the background when it is
 * missing or a reload is asked for. doInBackground resolves the file with databaseFile, returns at
 * once if it exists, or else fetches the server URL plus "/" plus the file name, checks internal
 * free space against the length the server reports, and streams the body into the file.
 * onPostExecute then tells the activity, which must implement DownloadListener: a permission
 * request when internal space is short, DownloadComplete on success, or a failure toast. The
 * activity sits in a static field, so reInit can start a new task for it.
 */
package com.dictionary.codebhak.init;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.dictionary.codebhak.DataLoader.AppConfig;
import com.dictionary.codebhak.R;
import com.dictionary.codebhak.data.DataConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads the database of DataConfig.languagePair from the media server, then tells the activity.
public class DatabaseLoaderTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Static and shared by all tasks: the latest constructor call wins, and onPostExecute reports
     * to whatever activity is held at that moment.
     */
    private static Activity activity;

    public String dbName;
    private final Context context;
    private final boolean reload;
    /**
     * Set only in the background step and read in onPostExecute, which AsyncTask runs after it.
     */
    private boolean needsExternalStorage;

    public DatabaseLoaderTask( Activity activity, String dbName, boolean reload ) {
        DatabaseLoaderTask.activity = activity;
        this.context = activity.getApplicationContext();
        this.dbName = dbName;
        this.reload = reload;
    }

    // Where the database is kept: internal storage, or the SD card once db_storage is "sd".
    public static File databaseFile( Context context, String dbName ) {
        // Any value other than "sd", including no value at all, keeps the file in internal
        // storage.
        boolean sd = "sd".equals( context.getSharedPreferences( "preferences_db_storage", Context.MODE_PRIVATE )
                .getString( "db_storage", "" ) );
        return new File( sd ? Environment.getExternalStorageDirectory() : context.getFilesDir(),
                dbName.isEmpty() ? DataConfig.languagePair + ".db" : dbName );
    }

    public static void onDestroyActivity() {
        // Clears the field only once the activity reports itself destroyed, so a task still
        // running then finds null and skips its callback.
        if( activity != null && activity.isDestroyed() )
            activity = null;
    }

    public void reInit() {
        // Builds a fresh task, since an AsyncTask can run only once; it passes on this task's
        // dbName, which after a run holds the resolved file name.
        Init.loaderTask = new DatabaseLoaderTask( activity, dbName, reload );
        Init.loaderTask.execute();
    }

    @Override
    protected Boolean doInBackground( Void... params ) {
        File file = databaseFile( context, dbName );
        // Keeps the resolved name, e.g. "en-de.db" for an empty dbName, so the permission callback
        // and reInit work with the same file.
        dbName = file.getName();
        if( file.exists() && !reload )
            return true;
        Bundle config = AppConfig.sharedInstance().config;
        // With DEBUGBLE set to "yes" the test server is used; a missing key gives null, the URL
        // becomes "null/..." and its creation throws, so the catch returns false.
        String server = config.getString( "yes".equals( config.getString( "DEBUGBLE" ) ) ? "TEST_SERVER_URL" : "SERVER_URL" );
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL( server + "/" + dbName ).openConnection();
            if( connection.getResponseCode() != HttpURLConnection.HTTP_OK )
                return false;
            File dir = file.getParentFile();
            // Only internal storage is checked: e.g. a 5000-byte database with 1000 bytes free
            // sets needsExternalStorage and stops before anything is written. A length the server
            // does not send comes back as -1 and never exceeds the free space.
            if( dir.equals( context.getFilesDir() )
                    && connection.getContentLengthLong() > new StatFs( dir.getPath() ).getAvailableBytes() ) {
                needsExternalStorage = true;
                return false;
            }
            try( InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream( file ) ) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read gives -1 at the end of the body.
                for( int n; ( n = in.read( buffer ) ) > 0; )
                    out.write( buffer, 0, n );
            }
            return true;
        } catch( Exception e ) {
            // Any failure, a broken copy included, removes the partial file, because on a later
            // start exists() would otherwise take it as complete and skip the download.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute( Boolean done ) {
        // Null once onDestroyActivity dropped a destroyed activity; the result is then discarded,
        // though a downloaded file stays on disk.
        if( activity == null )
            return;
        // The space case is checked before done, which is false in that case anyway.
        if( needsExternalStorage )
            ( (DownloadListener) activity ).onRequestWriteExternalStoragePermission( dbName );
        else if( done )
            ( (DownloadListener) activity ).DownloadComplete();
        else
            Toast.makeText( activity, R.string.download_failed, Toast.LENGTH_LONG ).show();
    }
}
