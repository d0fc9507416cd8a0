/*
 * Small helpers: debug logging that writes only when the DEBUGBLE option in AppConfig is "yes",
 * and a request for write access to external storage that first explains itself in a snackbar when
 * Android says a rationale is due.
 */
package com.dictionary.codebhak;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.dictionary.codebhak.DataLoader.AppConfig;
import com.google.android.material.snackbar.Snackbar;

public class Utils {

    public static void debug( String tag, String className, String message ) {
        // A missing key gives null, and "yes".equals(null) is false, so logging stays off by
        // default.
        if( "yes".equals( AppConfig.sharedInstance().config.getString( "DEBUGBLE" ) ) )
            Log.d( tag, className + ": " + message );
    }

    public static void requestWriteExternalStoragePermission( final Activity activity, View view ) {
        final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // Both paths ask with request code 2, which the activity's permission callback must match
        // to act on the answer.
        if( ActivityCompat.shouldShowRequestPermissionRationale( activity, permissions[0] ) ) {
            Snackbar.make( view, R.string.permission_write_external_storage_rationale, Snackbar.LENGTH_INDEFINITE )
                    .setAction( android.R.string.ok, v -> ActivityCompat.requestPermissions( activity, permissions, 2 ) )
                    .show();
        } else {
            ActivityCompat.requestPermissions( activity, permissions, 2 );
        }
    }
}
