/*
 * Holds app-wide settings in one shared instance: a Bundle of string options that other code reads
 * by key, plus drawables, texts and int fields used as theme and resource ids, which screens read
 * straight from the public fields.
 */
package com.dictionary.codebhak.DataLoader;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class AppConfig {

    /**
     * Created when the class loads, so sharedInstance never returns null.
     */
    private static final AppConfig instance = new AppConfig();

    public Bundle config = new Bundle();

    public Drawable splashImage, imageABSwich, imageBASwich;
    public Drawable imgBackgroundMainNavigation, imgBackgroundCamera, imgBackgroundSettingsNavigation,
            imgBackgroundMainActivityTop, imgTabTitle, imgBackgroundRightDrawer;

    public String scopeCode, scopeLang, txtRightDrawerButton, adModBannerTop, adModBannerBottom, linkPrivacyPolicy;

    public int mainTheme, browserTheme, wordDetailsTheme, settingsTheme, splashTheme, progressDialogTheme;
    public int icCamera, icKeyboard, rotateImage, emptyHistory, splashLoadingAnimation, imgCameraButton, imgComer, imgFlash;
    public int mainColor, secondaryColor;

    public static AppConfig sharedInstance() { return instance; }

    /**
     * Replaces the whole Bundle rather than merging into it, so keys put into the old one are
     * lost.
     */
    public void initWithIntent( Bundle config ) { this.config = config; }
}
