// Stand-in for the Crashlytics kit handed to Fabric: no crash-reporting service behind it.
package com.crashlytics.android;

public class Crashlytics {}
