/*
 * Runs the app end to end under Robolectric against the local media server: a first and a later
 * start, a server that is down, too little internal space, permission answers, a back press and a
 * splash destroyed mid-download, then lookups in both directions on the dictionary screen. The
 * loader's work runs in place, except where a test collects it in heldDownloads to run it later.
 * The database words checked include hello/Hallo, house/Haus, dog/Hund and cat/Katze.
 */
package com.solsarix.dictionary.germany;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.MODE_PRIVATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dictionary.codebhak.DataLoader.SettingsLoader;
import com.dictionary.codebhak.data.Mode.ImageNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class AppTest extends AppRun {

    /**
     * Where the database lands when it is kept in internal storage.
     */
    private final File internalDatabase = new File( getApplication().getFilesDir(), "en-de.db" );
    /**
     * Filled instead of run when a test overrides the executor, so the test decides when the
     * download happens.
     */
    private final List<Runnable> heldDownloads = new ArrayList<>();

    private static String text( Activity activity, int id ) {
        // Runs pending main-looper work first, so callbacks such as onPostExecute and snackbar
        // texts have landed before the view is read.
        shadowOf( Looper.getMainLooper() ).idle();
        return ( (TextView) activity.findViewById( id ) ).getText().toString();
    }

    @Test
    public void firstStartDownloadsTheDatabaseAndOpensTheDictionary() {
        shadowOf( getApplication().getPackageManager() ).getInternalMutablePackageInfo( getApplication().getPackageName() )
                .signatures = new Signature[]{ new Signature( "3082010a0282010100c3" ) };
        // A finishing splash shows that it handed over to the dictionary, whose start intent
        // dictionary() picks up below.
        assertTrue( splash().isFinishing() );
        assertTrue( internalDatabase.isFile() );
        assertTrue( SettingsLoader.interstitialTimer.active );
        // Both image names must already be in the cleaned form and differ from each other.
        assertTrue( ImageNames.imageOne.matches( "[a-z0-9_]+" ) && ImageNames.imageTwo.matches( "[a-z0-9_]+" ) );
        assertNotEquals( ImageNames.imageOne, ImageNames.imageTwo );
        assertEquals( "Hallo", text( dictionary(), R.id.result ) );
    }

    @Test
    public void secondStartFindsTheDatabaseWithTheServerDown() throws Exception {
        // With the server stopped, a start can only succeed from the copied file, without any
        // download.
        server.stop( 0 );
        // Copies the server's own file into place, as a previous run would have left it.
        Files.copy( new File( "stubs/media/en-de.db" ).toPath(), internalDatabase.toPath() );
        assertTrue( splash().isFinishing() );
        assertEquals( "Hallo", text( dictionary(), R.id.result ) );
    }

    @Test
    public void serverDownOnFirstStartShowsAMessageAndOpensNothing() {
        server.stop( 0 );
        MainActivity splash = splash();
        // The failed download ends in onPostExecute with done false, which shows this toast.
        assertEquals( splash.getString( R.string.download_failed ), ShadowToast.getTextOfLatestToast() );
        // The failed connection throws, and the catch deletes the file, so nothing is left behind.
        assertFalse( internalDatabase.exists() );
        assertFalse( splash.isFinishing() );
    }

    @Test
    public void tooLittleInternalSpaceAsksForTheSdCardAndUsesItOnceGranted() {
        // One available block makes the server's reported length exceed the free space, so the
        // loader asks for the SD card instead of writing.
        ShadowStatFs.registerStats( getApplication().getFilesDir(), 1, 1, 1 );
        MainActivity splash = splash();
        // Request code 2 is the one Utils uses to ask for write access to external storage.
        assertEquals( 2, shadowOf( splash ).getLastRequestedPermission().requestCode );
        assertFalse( internalDatabase.exists() );
        // Answers request code 2 with a grant, as Android would.
        splash.onRequestPermissionsResult( 2, new String[]{ WRITE_EXTERNAL_STORAGE }, new int[]{ PERMISSION_GRANTED } );
        SharedPreferences preferences = splash.getSharedPreferences( "preferences_db_storage", MODE_PRIVATE );
        // db_name holds the file name doInBackground resolved.
        assertEquals( "en-de.db", preferences.getString( "db_name", null ) );
        assertEquals( "sd", preferences.getString( "db_storage", null ) );
        assertTrue( new File( Environment.getExternalStorageDirectory(), "en-de.db" ).isFile() );
        // The dictionary opens the file through db_storage "sd" and the stored name.
        assertEquals( "Hallo", text( dictionary(), R.id.result ) );
        assertTrue( splash.isFinishing() );
    }

    @Test
    public void permissionAnswersShowSnackbarsAndADeniedSdCardClosesTheSplash() {
        server.stop( 0 );
        MainActivity splash = splash();
        // Code 0 with a grant shows one snackbar text, an empty answer shows another, and code 2
        // denied closes the splash.
        splash.onRequestPermissionsResult( 0, new String[ 1 ], new int[]{ PERMISSION_GRANTED } );
        assertEquals( splash.getString( R.string.permision_available_phone ), text( splash, R.id.snackbar_text ) );
        splash = splash();
        // Empty arrays are what Android returns for a cancelled request, which counts as not
        // granted.
        splash.onRequestPermissionsResult( 0, new String[ 0 ], new int[ 0 ] );
        assertEquals( splash.getString( R.string.permissions_not_granted_phone ), text( splash, R.id.snackbar_text ) );
        splash.onRequestPermissionsResult( 2, new String[ 1 ], new int[]{ PERMISSION_DENIED } );
        assertTrue( splash.isFinishing() );
    }

    @Test
    public void aLauncherStartOnTopOfTheTaskFinishesAtOnce() {
        // Built but not created yet, so the task-root flag can be set before onCreate.
        ActivityController<MainActivity> duplicate = launcherStart();
        shadowOf( duplicate.get() ).setIsTaskRoot( false );
        assertTrue( duplicate.create().get().isFinishing() );
    }

    @Test
    public void backKeepsTheTaskAndTheDownloadGoesOn() {
        // Holds the download back, so back is pressed while it is still pending.
        ShadowPausedAsyncTask.overrideExecutor( heldDownloads::add );
        MainActivity splash = splash();
        splash.onBackPressed();
        assertEquals( "Please wait without panic", ShadowToast.getTextOfLatestToast() );
        assertFalse( splash.isFinishing() );
        // Running the held work and then idling delivers onPostExecute, which hands over and
        // finishes the splash.
        heldDownloads.forEach( Runnable::run );
        shadowOf( Looper.getMainLooper() ).idle();
        assertTrue( splash.isFinishing() );
    }

    @Test
    public void aSplashDestroyedBeforeTheDownloadEndsGetsNoCallback() {
        ShadowPausedAsyncTask.overrideExecutor( heldDownloads::add );
        // The whole lifecycle ends before the held download runs.
        launcherStart().setup().pause().stop().destroy();
        heldDownloads.forEach( Runnable::run );
        shadowOf( Looper.getMainLooper() ).idle();
        // The background step still writes the file; only the callback is skipped, since no
        // activity is held any more.
        assertTrue( internalDatabase.isFile() );
        assertNull( shadowOf( getApplication() ).getNextStartedActivity() );
    }

    @Test
    public void theDictionaryLooksWordsUpBothWays() {
        splash();
        Activity screen = dictionary();
        // The default English word is shown and translated as soon as the screen opens.
        assertEquals( "hello", text( screen, R.id.word ) );
        assertEquals( "Haus", lookUp( screen, "house" ) );
        assertEquals( "Hund", lookUp( screen, "dog" ) );
        assertEquals( screen.getString( R.string.empty_word ), lookUp( screen, "" ) );
        assertEquals( screen.getString( R.string.word_not_found ), lookUp( screen, "spaceship" ) );
        // Swapping reverses the direction and shows the other default word, translated at once.
        screen.findViewById( R.id.swap ).performClick();
        assertEquals( "Hallo", text( screen, R.id.word ) );
        assertEquals( "hello", text( screen, R.id.result ) );
        // Reversed, a German word is searched and its English word returned.
        assertEquals( "cat", lookUp( screen, "Katze" ) );
    }

    /**
     * Types a word, presses translate and reads the result once the looper has idled.
     */
    private static String lookUp( Activity screen, String typed ) {
        ( (TextView) screen.findViewById( R.id.word ) ).setText( typed );
        screen.findViewById( R.id.translate ).performClick();
        return text( screen, R.id.result );
    }
}
