// Stand-in for the ad SDK (not served): an interstitial ad listener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
