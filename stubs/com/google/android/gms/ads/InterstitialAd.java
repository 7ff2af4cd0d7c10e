// Stand-in for Google's mobile-ads service, which can't be had here: there is no ad server, so no
// ad ever loads and no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Unlike the real ad, starts no load.
     */
    public void loadAd(AdRequest request) {
    }

    /** Always false: nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing, as the real service does while no ad is loaded. */
    public void show() {
    }
}
