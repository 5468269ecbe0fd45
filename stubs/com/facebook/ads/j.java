// Stand-in for the ad SDK (not served): an interstitial ad listener.
package com.facebook.ads;

public interface j extends d {
    void d(a_2 ad);

    void e(a_2 ad);
}
