/*
 * Keeps one shared interstitial timer whose active flag the two methods switch on and off;
 * settings must run first, since until then the static field is null.
 */
package com.dictionary.codebhak.DataLoader;

import android.content.Context;
import android.content.pm.PackageManager;

public class SettingsLoader {

    public static InterstitialTimer interstitialTimer;

    /**
     * Each call builds a new timer, so its flag starts false again.
     */
    public static void settings( Context context ) throws PackageManager.NameNotFoundException {
        interstitialTimer = new InterstitialTimer();
    }

    public static class InterstitialTimer {
        public boolean active;

        public void DropActiveTimeInterestical() { active = false; }

        public void ActivateActiveTimeInterestical() { active = true; }
    }
}
