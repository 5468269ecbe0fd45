// Stand-in for the ad SDK (not served): a native ad. It loads with no network and brings no view
// attributes of its own.
package com.facebook.ads;

import android.content.Context;

public class n implements a_2 {
    private d listener;

    public n(Context context, String placementId) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void b() {
        h.loaded(listener, this);
    }

    public boolean d() {
        return false;
    }

    public p g() {
        return null;
    }

    // The type the ad is rendered at; the stand-in's view takes it from o.a, so nothing is kept.
    public void a(o.a type) {
    }
}
