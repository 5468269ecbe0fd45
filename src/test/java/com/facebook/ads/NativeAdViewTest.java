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

    static class Ad extends n {
        final p own;
        o.a type;

        Ad(Context context, p own) {
            super(context, "placement");
            this.own = own;
        }

        @Override
        public boolean d() {
            return own != null;
        }

        @Override
        public p g() {
            return own;
        }

        @Override
        public void a(o.a type) {
            this.type = type;
        }
    }

    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void rendersWithTheAdsOwnOrNewAttributesAtTheGivenType() {
        Context context = RuntimeEnvironment.getApplication();
        Ad ad = new Ad(context, new p().a(Color.RED));
        View view = o.a(context, ad, o.a.HEIGHT_300, new p().a(Color.BLUE));
        assertEquals(Color.RED, background(view));
        assertSame(o.a.HEIGHT_300, ad.type);

        assertEquals(Color.BLUE, background(o.a(context, new Ad(context, null), o.a.HEIGHT_100, new p().a(Color.BLUE))));
        assertEquals(new p().backgroundColor, background(o.a(context, new Ad(context, null), o.a.HEIGHT_100, null)));

        int[] codes = new int[o.a.values().length];
        for (o.a type : o.a.values()) {
            codes[type.ordinal()] = type.b();
        }
        assertArrayEquals(new int[]{1, 2, 3, 4}, codes);
    }
}
