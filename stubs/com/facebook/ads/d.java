// Stand-in for the ad SDK (not served): an ad listener.
package com.facebook.ads;

public interface d {
    // Loaded.
    void a(a_2 ad);

    // Failed to load.
    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);
}
