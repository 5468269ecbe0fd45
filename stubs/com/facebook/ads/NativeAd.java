// Stand-in for the ad SDK (not served): a native ad. It loads with no network and brings no view
// attributes of its own.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        InterstitialAd.loaded(listener, this);
    }

    public boolean d() {
        return false;
    }

    public NativeAdViewAttributes g() {
        return null;
    }

    // The type the ad is rendered at; the stand-in's view takes it from NativeAdView.render, so
    // nothing is kept.
    public void a(NativeAdView.Type type) {
    }
}
