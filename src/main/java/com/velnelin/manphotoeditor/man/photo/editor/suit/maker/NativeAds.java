/*
 * Holds one unified native ad plus a loaded flag, so code can store the ad when it arrives and
 * check the flag before reading it back.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAds {
    private boolean isUnifiedNativeAppAdLoaded;
    private UnifiedNativeAd nativeAppAd;

    public boolean isUnifiedNativeAppAdLoaded() {
        return isUnifiedNativeAppAdLoaded;
    }
    /**
     * The flag can only be raised here; no method resets it to false.
     */
    public void setUnifiedNativeAppAdLoaded() {
        isUnifiedNativeAppAdLoaded = true;
    }
    public UnifiedNativeAd getUnifiedNativeAppAd() {
        return nativeAppAd;
    }
    public void setUnifieNativeAppAd(UnifiedNativeAd nAppAd){
        nativeAppAd = nAppAd;
    }
}
