// Stand-in for the ad SDK (not served): a native ad's view, a placeholder that shows the word "Ad"
// in the attributes' colours at the type's height.
package com.facebook.ads.internal.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public class RenderedNativeAdView extends TextView {
    public RenderedNativeAdView(Context context, NativeAd ad, NativeAdView.Type type,
                                NativeAdViewAttributes attributes) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(attributes.backgroundColor);
        setTextColor(attributes.titleColor);
        int height = (int) (type.a() * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
