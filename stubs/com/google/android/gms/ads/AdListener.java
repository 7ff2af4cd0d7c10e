// Stand-in for Google's mobile-ads service, which can't be had here: there is no ad server, so no
// ad ever loads and no listener is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
