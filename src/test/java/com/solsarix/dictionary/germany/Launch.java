/*
 * Runs the start once and prints the splash title and the dictionary's default word with its
 * translation, as a look rather than a check.
 */
package com.solsarix.dictionary.germany;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: splash, download from the media stand-in, dictionary screen.
@RunWith( RobolectricTestRunner.class )
public class Launch extends AppRun {

    @Test
    public void start() {
        System.out.println( "Splash: " + splash().getTitle() );
        // There are no assertions, so only an exception thrown during the start fails this test.
        Activity screen = dictionary();
        System.out.println( "Dictionary: " + ( (TextView) screen.findViewById( R.id.word ) ).getText() + " -> "
                + ( (TextView) screen.findViewById( R.id.result ) ).getText() );
    }
}
