package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.view.RenderedNativeAdView;

public class NativeAdView {
    /**
     * When ad.d() is true the passed attributes are replaced by ad.g(); otherwise a null
     * attributes becomes a new NativeAdViewAttributes, so null is never passed on from that
     * branch.
     */
    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        if (ad.d()) {
            attributes = ad.g();
        } else if (attributes == null) {
            attributes = new NativeAdViewAttributes();
        }

        ad.a(type);
        return new RenderedNativeAdView(context, ad, type, attributes);
    }

    public static enum Type {
        HEIGHT_100(-1, 100),
        HEIGHT_120(-1, 120),
        HEIGHT_300(-1, 300),
        HEIGHT_400(-1, 400);

        private final int e;
        private final int f;

        private Type(int width, int height) {
            this.e = width;
            this.f = height;
        }

        public int a() {
            return this.f;
        }

        // Maps the height to its numeric type code, -1 if unknown
        public int b() {
            int code;
            switch (this.f) {
                case 100:
                    code = 1;
                    break;
                case 120:
                    code = 2;
                    break;
                case 300:
                    code = 3;
                    break;
                case 400:
                    code = 4;
                    break;
                // Unreachable for the four constants; a constant with another height would get -1.
                default:
                    code = -1;
            }

            return code;
        }
    }
}
