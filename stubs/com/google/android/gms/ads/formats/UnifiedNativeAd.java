// Stand-in for Google's mobile-ads service, which can't be had here: there is no ad server, so no
// ad ever loads and no listener is ever called.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
