// Stand-in for the ad SDK (not served): an ad listener.
package com.facebook.ads;

public interface AdListener {
    // Loaded.
    void a(Ad ad);

    // Failed to load.
    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);
}
