// Stand-in for the ad SDK (not served): a native ad view's colours.
package com.facebook.ads;

import android.graphics.Color;

public class NativeAdViewAttributes {
    public int backgroundColor = Color.WHITE;
    public int titleColor = Color.BLACK;
    public int descriptionColor = Color.GRAY;

    public NativeAdViewAttributes a(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes b(int color) {
        titleColor = color;
        return this;
    }

    public NativeAdViewAttributes c(int color) {
        descriptionColor = color;
        return this;
    }
}
