/*
 * Sets up each test: a local media server that is started before and stopped after, SERVER_URL in
 * AppConfig pointing at it, internal storage reported with room, and AsyncTask work run in place.
 * The helpers launch the splash as the launcher would, run it through setup, and build the
 * dictionary screen from the intent the splash started.
 */
package com.solsarix.dictionary.germany;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dictionary.codebhak.DataLoader.AppConfig;
import com.sun.net.httpserver.HttpServer;

import media.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

abstract class AppRun {

    HttpServer server;

    @Before
    public void startMediaServer() throws Exception {
        server = MediaServer.start();
        // The server serves by the last path segment only, so the path before the file name the
        // loader appends does not matter.
        AppConfig.sharedInstance().config.putString( "SERVER_URL",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/android" );
        // Reports 1000 available blocks for the files dir so the download fits; the space test
        // lowers this to 1.
        ShadowStatFs.registerStats( getApplication().getFilesDir(), 1000, 1000, 1000 );
        // The loader's background work runs as it is started; its callback waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor( Runnable::run );
    }

    @After
    public void stopMediaServer() {
        server.stop( 0 );
    }

    static ActivityController<MainActivity> launcherStart() {
        return Robolectric.buildActivity( MainActivity.class,
                new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ) );
    }

    static MainActivity splash() {
        return launcherStart().setup().get();
    }

    static Activity dictionary() {
        // Takes the splash's latest started intent off the queue, so each call consumes the next
        // one in turn.
        Intent intent = shadowOf( getApplication() ).getNextStartedActivity();
        return Robolectric.buildActivity( com.dictionary.codebhak.activities.MainActivity.class, intent ).setup().get();
    }
}
