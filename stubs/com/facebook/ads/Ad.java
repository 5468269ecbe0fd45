// Stand-in for the ad SDK (not served): an ad.
package com.facebook.ads;

public interface Ad {
}
