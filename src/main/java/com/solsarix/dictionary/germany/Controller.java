/*
 * Sets up the shared AppConfig singleton with this German dictionary's settings when the app
 * process starts, before any activity runs, then starts push notifications and crash reporting.
 * configureDictionary first hands a Bundle of string and int keys to AppConfig.initWithIntent. It
 * then assigns drawables, style ids, colors, text and banner ids directly on the same shared
 * instance. The private fields hold the language, server and keyword values that are copied into
 * that setup.
 */
package com.solsarix.dictionary.germany;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.dictionary.codebhak.DataLoader.AppConfig;
import com.dictionary.codebhak.DataLoader.Settings;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class Controller extends Application {

    /**
     * Its getmName() value becomes the bundle's AD_DEFAULT_TYPE entry, so changing the ad mode
     * means changing this constant.
     */
    public final Settings.ModeADType adType = Settings.ModeADType.ADMOB;

    /**
     * These two go straight to AppConfig.scopeCode and scopeLang, not into the bundle.
     */
    private String languageCode = "de";
    private String languageName = "German";

    /**
     * Both addresses are passed on under SERVER_URL and TEST_SERVER_URL; this class picks neither
     * of them.
     */
    private String serverUrl = "https://media.example/index.php/android";
    private String testServerUrl = "http://192.168.0.128/index.php/android";

    /**
     * These three are copied unchanged into USE_KEYWORD, CUSTOM_KEYWORDS and DETECTION_LANGUAGE.
     */
    private String useKeyword = "yes";
    private String customKeywords = "German education Lexicon wordbook glossary vocabulary list wordfinder";
    private String detectionLanguage = "deu";

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // load on devices without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // AppConfig is filled first, so it is already populated by the time the notification and
        // crash-reporting libraries start.
        this.configureDictionary();

        OneSignal.Builder dictionaryOneSignal = OneSignal.startInit(this);
        // With this option, pushes that arrive while the app is in the foreground are still shown
        // as system notifications.
        dictionaryOneSignal.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        dictionaryOneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        // The OneSignal builder does nothing until init() is called, so the options above must be
        // set before this call.
        dictionaryOneSignal.init();

        Fabric.with(this, new Crashlytics());
    }

    private void configureDictionary() {

        // The key strings must match what AppConfig reads exactly, including spellings such as
        // INTERESTICAL_ID and DEBUGBLE.
        Bundle config = new Bundle();

        config.putString("AD_MOB_ID", "YOUR_AD_MOB_ID");
        config.putString("INTERESTICAL_ID", "YOUR_INTERSTITIAL_ID");

        config.putString("DRAWER_LIST_NAME", "German Dictionary");

        config.putString("AIRPUSH_KEY", "YOUR_AIRPUSH_KEY");
        config.putString("NOTIFICATION_DEFAULT_TITLE", "German Dictionary");
        config.putString("AD_DEFAULT_TYPE", this.adType.getmName());
        config.putString("DETECTOR", "no");
        config.putString("SENDER_ID", "YOUR_SENDER_ID");
        config.putString("DEFAULT_ENGLISH_WORD", "hello");
        config.putString("DEFAULT_ANOTHER_WORD", "Hallo");
        config.putString("SERVER_URL", this.serverUrl);
        config.putString("TEST_SERVER_URL", this.testServerUrl);

        // These are stored with putInt, so the reader must fetch them as ints; a getString on
        // these keys would not find a string.
        config.putInt("AIR_PUSH_ID", 287795);
        config.putInt("BANNER_SYNC_TIME", 30);
        config.putInt("SYNC_TIME", 30);
        config.putInt("AIR_PUSH_PLAS", 0);

        config.putString("DEBUGGER_ID", "19573");
        config.putString("DEBUGBLE", "no");

        config.putString("USE_KEYWORD", this.useKeyword);
        config.putString("CUSTOM_KEYWORDS", this.customKeywords);
        config.putString("DETECTION_LANGUAGE", this.detectionLanguage);

        //*************Common*///
        AppConfig.sharedInstance().initWithIntent(config);

        // Drawables are loaded once from the Application's resources and kept as objects on the
        // singleton, after the bundle has been processed.
        AppConfig.sharedInstance().splashImage = getResources().getDrawable(R.drawable.splash_image);
        AppConfig.sharedInstance().imageABSwich = getResources().getDrawable(R.drawable.swich_ab_flag);
        AppConfig.sharedInstance().imageBASwich = getResources().getDrawable(R.drawable.swich_ba_flag);
        AppConfig.sharedInstance().scopeCode = languageCode;
        AppConfig.sharedInstance().scopeLang = languageName;

        /********************* THEMES**********************************/
        AppConfig.sharedInstance().mainTheme = R.style.AppTheme;
        // Themes are kept as style resource ids, not resolved objects.
        AppConfig.sharedInstance().browserTheme = R.style.BrowserActivityTheme;

        AppConfig.sharedInstance().wordDetailsTheme = R.style.WordDetailsActivityTheme;
        AppConfig.sharedInstance().settingsTheme = R.style.SettingsActivityTheme;
        AppConfig.sharedInstance().splashTheme = R.style.SplashActivityTheme;

        AppConfig.sharedInstance().progressDialogTheme = R.style.ProgressDialogStyle;

        /********************* DRAWABLE**********************************/
        AppConfig.sharedInstance().imgBackgroundMainNavigation = getResources().getDrawable(R.drawable.background_bottom_navigation);
        AppConfig.sharedInstance().imgBackgroundCamera = getResources().getDrawable(R.drawable.camera_button_background);
        AppConfig.sharedInstance().imgBackgroundSettingsNavigation = getResources().getDrawable(R.drawable.background_navigation_settings);
        AppConfig.sharedInstance().imgBackgroundMainActivityTop = getResources().getDrawable(R.drawable.background_top_view_home);
        AppConfig.sharedInstance().imgTabTitle = getResources().getDrawable(R.drawable.background_tab_layout);

        AppConfig.sharedInstance().imgBackgroundRightDrawer = getResources().getDrawable(R.drawable.main_image);

        /********************* RESOURCES**********************************/
        AppConfig.sharedInstance().icCamera = R.drawable.camera_icon_2x;
        // Unlike the Drawable fields above, these hold raw resource ids.
        AppConfig.sharedInstance().icKeyboard = R.drawable.keyboard_icon_2x;
        AppConfig.sharedInstance().rotateImage = R.drawable.translate_button_3x;
        AppConfig.sharedInstance().emptyHistory = R.drawable.empty_view_image;
        AppConfig.sharedInstance().splashLoadingAnimation = R.drawable.loading_animation;
        AppConfig.sharedInstance().imgCameraButton = R.drawable.photo_icon_3x;
        AppConfig.sharedInstance().imgComer = R.drawable.lightning_on_2x;
        AppConfig.sharedInstance().imgFlash = R.drawable.lightning_off_2x;

        /********************* COLORS**********************************/
        AppConfig.sharedInstance().mainColor = getResources().getColor(R.color.main_color);
        // getColor returns a packed ARGB int.
        AppConfig.sharedInstance().secondaryColor = getResources().getColor(R.color.secondary_color);

        /********************* TEXT**********************************/
        AppConfig.sharedInstance().txtRightDrawerButton = "Hallo";

        /********************* BANNERS**********************************/
        AppConfig.sharedInstance().adModBannerTop = "YOUR_BANNER_TOP_ID";
        // The banner ids are set as plain fields, separate from the AD_MOB_ID and INTERESTICAL_ID
        // bundle entries.
        AppConfig.sharedInstance().adModBannerBottom = "YOUR_BANNER_BOTTOM_ID";

        /********************* EXTRAS**********************************/
        AppConfig.sharedInstance().linkPrivacyPolicy = "https://policy.example/privacy";

    }
}
