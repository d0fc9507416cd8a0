// Stand-in for Fabric: takes the kits, no crash-reporting service behind it.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with( Context context, Object... kits ) {}
}
