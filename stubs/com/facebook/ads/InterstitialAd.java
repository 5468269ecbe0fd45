// Stand-in for the ad SDK (not served): an interstitial ad. It loads with no network and, shown,
// puts nothing on screen but logs its placement id.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded(listener, this);
    }

    public void show() {
        Log.i("InterstitialAd", "Showing interstitial " + placementId);
    }

    // Reports the ad as loaded from the main looper, later, as the service does.
    static void loaded(final AdListener listener, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ad);
                }
            }
        });
    }
}
