// Stand-in for Google's mobile-ads service, which can't be had here: there is no ad server, so no
// ad ever loads and no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
