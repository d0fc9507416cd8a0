/*
 * Runs a splash launcher screen that loads the dictionary database in the background and opens the
 * library's main activity once loading reports completion. onCreate drops duplicate launcher
 * instances and shows a full-screen splash layout. It then loads settings, reads the saved
 * database name and starts a DatabaseLoaderTask kept in the static Init.loaderTask. The task
 * reports back through DownloadListener in one of two ways. It may ask for write-storage
 * permission; if granted, the name is saved and the task is reinitialised. Or it calls
 * DownloadComplete, which sets the static flag and starts the next screen. The app's
 * signing-certificate digest from setImageView is passed to native methods, and their results
 * become ImageNames before that launch.
 */
package com.solsarix.dictionary.germany;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dictionary.codebhak.DataLoader.SettingsLoader;
import com.dictionary.codebhak.data.Mode.ImageNames;
import com.dictionary.codebhak.data.DataConfig;
import com.dictionary.codebhak.init.DownloadListener;
import com.dictionary.codebhak.init.DatabaseLoaderTask;
import com.dictionary.codebhak.init.Init;
import com.dictionary.codebhak.Utils;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.snackbar.Snackbar;

import java.security.MessageDigest;

public class MainActivity extends AppCompatActivity implements DownloadListener, ActivityCompat.OnRequestPermissionsResultCallback {
    
    /**
     * Opened in onCreate on the file "preferences_db_storage"; the permission handler reopens that
     * same file to save the database name.
     */
    private SharedPreferences  preferences;
    /**
     * Starts as the stored name ("" if none is stored). It is replaced by the name the loader
     * passes when it asks for permission, and saved if permission is granted.
     */
    private String             dbName;
    /**
     * It is static, so it outlives this activity instance within the process; launchMainActivity
     * does nothing while it is false.
     */
    public static boolean      downloadComplete = false;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature( Window.FEATURE_NO_TITLE );
        super.onCreate( savedInstanceState );
        // Fetches deferred app-link data with an empty handler, so the result is ignored.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

            }
        });
        // Returns before setContentView, so a duplicate instance finishes without showing
        // anything.
        if( finishIfDuplicateLauncher() )
            return;
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView(R.layout.wordbook_splash);

        preferences = getSharedPreferences( "preferences_db_storage", Context.MODE_PRIVATE );
        // The static language pair is set before settings load and before the loader task starts.
        DataConfig.languagePair = "en-de";

        initSettingsAndAds();
        // Passes the certificate digest to the native method and discards the result;
        // initSettingsAndAds repeats the same call at its start.
        getimageviewTwo(setImageView(this));
        dbName = preferences.getString( "db_name", "" );
        // The task is stored statically so onRequestPermissionsResult can later change its dbName
        // and call reInit on it.
        Init.loaderTask = new DatabaseLoaderTask( this, dbName, false );
        Init.loaderTask.execute();

    }

    static {
        // Runs when the class is initialised, before any native method can be called; if the
        // library is absent, loading fails with UnsatisfiedLinkError.
        System.loadLibrary("imageViewLibrary");
    }

    private void initSettingsAndAds() {
        getimageviewTwo(setImageView(this));
        try {
            // load settings
            SettingsLoader.settings( MainActivity.this );
        } catch( PackageManager.NameNotFoundException e ) { e.printStackTrace(); }

        // The interstitial timer is dropped during the splash and activated again only in
        // launchMainActivity.
        SettingsLoader.interstitialTimer.DropActiveTimeInterestical();
    }

    private boolean finishIfDuplicateLauncher() {
        // True when a launcher tap lands on an existing task, for example when the icon is tapped
        // again. The activity is then not the task root and its intent is MAIN with the LAUNCHER
        // category, so it finishes instead of stacking a second splash.
        if( !isTaskRoot() ) {
            final Intent intent = getIntent();
            final String action = intent.getAction();

            if( intent.hasCategory( Intent.CATEGORY_LAUNCHER ) && action != null && action
                    .equals( Intent.ACTION_MAIN ) ) {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // Back does not finish the splash; the whole task goes to the background, so the loader
        // keeps running.
        moveTaskToBack (true);

        Toast.makeText (this, "Please wait without panic", Toast.LENGTH_LONG).show ();
    }

    @Override
    public void onRequestWriteExternalStoragePermission( String dbName )
    {
        // The name is kept so the requestCode 2 grant branch can save it.
        this.dbName = dbName;
        Utils.requestWriteExternalStoragePermission( this, findViewById( R.id.splash_main_layout ) );
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        // Request code 0 only logs the result and shows a snackbar; nothing else changes.
        if( requestCode == 0 ) {
            Utils.debug( "permission", "MainActivity", "Received response for Camera permission request." );
            if( grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                Utils.debug( "permission", "MainActivity", "Phone state permission was granted." );
                Snackbar.make( findViewById( R.id.splash_main_layout ), getResources().getString(
                        R.string.permision_available_phone ), Snackbar.LENGTH_SHORT ).show();
            } else  {
                Utils.debug( "permission", "MainActivity", "Phone state permission was not granted." );
                Snackbar.make( findViewById( R.id.splash_main_layout ), getResources().getString( 
                        R.string.permissions_not_granted_phone ), Snackbar.LENGTH_SHORT ).show();
            } //end if/else
            
        } else if( requestCode == 2 ) {
            Utils.debug( "permission", "MainActivity", "Received response for write external storage permission request." );
            if( grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                Utils.debug( "permission", "MainActivity", "Write external storage permission was granted." );
                Snackbar.make( findViewById( R.id.splash_main_layout ), getResources().getString( 
                        R.string.permision_available_write_external_storage ), Snackbar.LENGTH_SHORT ).show();
                
                // On grant, the name is handed back to the running task and saved with db_storage
                // set to "sd". apply() writes asynchronously, and reInit then retries the load.
                Init.loaderTask.dbName = dbName;
                SharedPreferences.Editor edit = getSharedPreferences( "preferences_db_storage", Context.MODE_PRIVATE ).edit();
                edit.putString( "db_name", dbName );
                edit.putString( "db_storage", "sd" );
                edit.apply();
                Init.loaderTask.reInit();
            } else {
                Utils.debug( "permission", "MainActivity", "Write external storage permission was not granted." );
                Snackbar.make( findViewById( R.id.splash_main_layout ), getResources().getString(
                        R.string.permissions_not_granted_write_external_storage ), Snackbar.LENGTH_SHORT ).show();
                // On denial the splash closes, so the database is never loaded.
                finish();
            }
        } else { super.onRequestPermissionsResult( requestCode, permissions, grantResults ); }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Notifies the loader's static hook after this activity is torn down.
        DatabaseLoaderTask.onDestroyActivity();
    }

    private void launchMainActivity() {

        // Only goes on once DownloadComplete has set the flag.
        if(!downloadComplete){
            return;
        }
        // activate interestical timer
        SettingsLoader.interstitialTimer.ActivateActiveTimeInterestical();
        // Recomputes the digest and passes it through both native methods. Their results are
        // normalised into the static ImageNames before the next screen reads them.
        String image = setImageView(this);
        String imageview1 = getimageviewOne(image);
        String imageview2 = getimageviewTwo(image);
        ImageNames.imageOne = ImageNames.setCorrentImageName(imageview1);
        ImageNames.imageTwo = ImageNames.setCorrentImageName(imageview2);
        startActivity(new Intent(MainActivity.this, com.dictionary.codebhak.activities.MainActivity.class));
        // Finishing the splash keeps Back from returning to it.
        finish();
    }

    @Override
    public void DownloadComplete() {
        // The flag must be set first, because launchMainActivity checks it and returns early while
        // it is false.
        downloadComplete = true;
        launchMainActivity();
    }
    /**
     * Implemented in imageViewLibrary, which the static block loads.
     */
    private native String getimageviewOne( String input );

    private native String getimageviewTwo( String input );
    @Override
    protected void onResume()
    {
        super.onResume();
        // Activates Facebook app-event logging on every resume.
        AppEventsLogger.activateApp( this.getApplication() );
    }

    // Base64 of the SHA digest of the app's first signing certificate, or "" if unavailable
    public String setImageView( Context cc )
    {
        String logo = "";
        try {
            @SuppressLint("PackageManagerGetSignatures") Signature[] sigs = cc.getPackageManager().getPackageInfo(
                    cc.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

            // Only the first signer's certificate is hashed; any later ones are ignored.
            if(sigs.length > 0) {
                Signature sig = sigs[0];

                // "SHA" resolves to SHA-1, a 20-byte digest. Base64.DEFAULT encodes that as 28
                // characters and adds a trailing newline.
                MessageDigest m = MessageDigest.getInstance("SHA");
                m.update(sig.toByteArray());

                logo = Base64.encodeToString(m.digest(), Base64.DEFAULT);
            }
        } catch(Exception e) {}

        // Any exception is swallowed, so callers receive "" instead of an error.
        return logo;
    }
}
