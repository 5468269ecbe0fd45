// Stand-in for the ad SDK (not served): its settings.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    // Registers a test device.
    public static void a(String deviceHash) {
        Log.d("AdSettings", "Test device: " + deviceHash);
    }
}
