// Stand-in for Google's mobile-ads service, which can't be had here: there is no ad server, so no
// ad ever loads and no listener is ever called.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
