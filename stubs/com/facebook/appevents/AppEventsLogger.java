// Stand-in for the Facebook SDK's app events: no analytics service behind it.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp( Application application ) {}
}
