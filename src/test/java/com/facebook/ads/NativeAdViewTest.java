/*
 * Checks which attributes NativeAdView.render hands to the rendered view by reading back the
 * view's background colour. The ad's own attributes win over the passed ones, the passed ones are
 * used when the ad has none, and a null falls back to new default attributes. It also checks that
 * each Type maps to the codes 1 to 4 in declaration order, and that render reports the type to the
 * ad.
 */
package com.facebook.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    /**
     * The test controls whether the ad brings its own attributes, since d is true exactly when own
     * is non-null, and it can see the type that render passes to a.
     */
    static class FakeNativeAd extends NativeAd {
        final NativeAdViewAttributes own;
        NativeAdView.Type type;

        FakeNativeAd(Context context, NativeAdViewAttributes own) {
            super(context, "placement");
            this.own = own;
        }

        @Override
        public boolean d() {
            return own != null;
        }

        @Override
        public NativeAdViewAttributes g() {
            return own;
        }

        @Override
        public void a(NativeAdView.Type type) {
            this.type = type;
        }
    }

    /**
     * RenderedNativeAdView sets attributes.backgroundColor with setBackgroundColor, which leaves a
     * ColorDrawable as the background, so the cast holds.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void rendersWithTheAdsOwnOrNewAttributesAtTheGivenType() {
        Context context = RuntimeEnvironment.getApplication();
        // The ad carries red while blue is passed in, so a red background proves that the ad's
        // attributes replaced the argument.
        FakeNativeAd ad = new FakeNativeAd(context, new NativeAdViewAttributes().a(Color.RED));
        NativeAdViewAttributes blue = new NativeAdViewAttributes().a(Color.BLUE);
        View view = NativeAdView.render(context, ad, NativeAdView.Type.HEIGHT_300, blue);
        assertEquals(Color.RED, background(view));
        assertSame(NativeAdView.Type.HEIGHT_300, ad.type);

        assertEquals(Color.BLUE, background(NativeAdView.render(context, new FakeNativeAd(context, null),
                NativeAdView.Type.HEIGHT_100, blue)));
        // With neither own nor passed attributes, render builds a new NativeAdViewAttributes, so a
        // fresh instance's default background is the expected colour.
        assertEquals(new NativeAdViewAttributes().backgroundColor, background(NativeAdView.render(context,
                new FakeNativeAd(context, null), NativeAdView.Type.HEIGHT_100, null)));

        int[] codes = new int[NativeAdView.Type.values().length];
        for (NativeAdView.Type type : NativeAdView.Type.values()) {
            // Filling by ordinal puts the codes in declaration order, so HEIGHT_100 must give 1
            // and so on up to HEIGHT_400 giving 4.
            codes[type.ordinal()] = type.b();
        }
        assertArrayEquals(new int[]{1, 2, 3, 4}, codes);
    }
}
