// Stand-in for the Facebook SDK's deferred app links: no service behind it, so there is never a link.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched( AppLinkData appLinkData );
    }

    public static void fetchDeferredAppLinkData( Context context, CompletionHandler handler ) {
        // Answers at once, on the caller's thread; the Facebook SDK answers later, from a
        // background thread.
        handler.onDeferredAppLinkDataFetched( null );
    }
}
