/*
 * Shows a web page whose address and title come from the launching intent, with a native ad in a
 * container above it and an interstitial ad requested on back navigation. onCreate loads the
 * native ad and builds the interstitial only when a network is connected, then finds the web view
 * and its progress and no-internet overlays and calls loadPage. loadPage installs the callbacks
 * that switch those two overlays as pages start, fail and reach full progress. Back presses,
 * including the action bar's up arrow, call loadAd on the interstitial, and its listener's a(Ad)
 * calls show(). Lifecycle and activity-result calls are passed on to the web view.
 */
package com.hr.labz.electricitybillpayment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public class FinalActivity extends AppCompatActivity {

    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;
    private LinearLayout adContainer;

    private AdvancedWebView webView;
    RelativeLayout progressLayout;
    RelativeLayout noInternetLayout;
    String url = "";
    String name = "";

    private static String cachedTitle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = (LinearLayout) findViewById(R.id.fb_native_ad_container);
        // The native ad loads only when online; offline, the container is hidden. Exceptions are
        // printed and not rethrown, so the page setup below still runs.
        if (isNetworkAvailable()) {
            try {
                loadNativeAd();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (isNetworkAvailable()) {
            try {
                // When offline at this point interstitialAd stays null; onBackPressed uses it
                // inside a try that prints any exception.
                interstitialAd = new InterstitialAd(FinalActivity.this, getResources().getString(R.string.final_interstitial_ad_id));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void a(Ad ad) {
                        // The ad is shown from within the listener, so nothing appears until a(Ad)
                        // fires after the loadAd call in onBackPressed.
                        interstitialAd.show();
                    }

                    @Override
                    public void a(Ad ad, AdError adError) {
                        // Failures are only logged, so the user simply sees no interstitial.
                        Log.d("CropImage", "Error: " + adError.getErrorMessage());
                    }

                    @Override
                    public void b(Ad ad) {

                    }

                    @Override
                    public void c(Ad ad) {

                    }

                    @Override
                    public void d(Ad ad) {

                    }

                    @Override
                    public void e(Ad ad) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        webView = (AdvancedWebView) findViewById(R.id.final_web_view);
        progressLayout = (RelativeLayout) findViewById(R.id.rel_progress_dialog);
        noInternetLayout = (RelativeLayout) findViewById(R.id.rel_no_internet);

        // Alpha runs from 0 to 255, so 128 leaves the overlay background about half opaque over
        // the page.
        progressLayout.getBackground().setAlpha(128);
        // The launching intent must supply "url"; a missing extra gives null, and the bracket
        // stripping below would then throw.
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(name);

        if (isNetworkAvailable()) {
            noInternetLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            // Removes square brackets, so "[abc]" becomes "abc". replace is literal, while
            // replaceAll takes a regex in which a lone "]" still matches literally.
            url = url.replace("[", "").replaceAll("]", "");
            loadPage(url);
        } else {
            // Offline, the page is never loaded, and this class has no retry path.
            noInternetLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void loadPage(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every navigation, including link taps inside the page, so the overlay
                // returns each time.
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(
                    WebView view,
                    int errorCode,
                    String description,
                    String failingUrl) {
                // Any exception from stopLoading is swallowed so that the overlay switching below
                // still happens.
                try {
                    view.stopLoading();
                } catch (Exception e) {
                }

                if (view.canGoBack()) {
                    view.goBack();
                }

                // Blanks the view so the failed page's content is not left on screen behind the
                // no-internet overlay.
                view.loadUrl("about:blank");
                noInternetLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // onPageFinished does nothing, so this check is the only place the progress
                // overlay is hidden after a page starts.
                if (progress == 100) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        // Send an empty X-Requested-With header
        webView.addHttpHeader("X-Requested-With", "");

        // Load initially set or received url
        webView.loadUrl(url);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        // Resumes the web view after the activity, mirroring onPause, which pauses it before the
        // activity does.
        webView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        webView.onPause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy completes the activity's teardown.
        webView.onDestroy();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are handed to the web view as well, after the activity's own handling.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is treated as back, so the up arrow follows the same path as the back
        // key, including the interstitial request.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            if (isNetworkAvailable()) {
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onBackPressed finishes the activity straight after loadAd, so the ad is shown
        // later, from its listener.
        super.onBackPressed();
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.final_native_ad_id));
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void a(Ad ad) {
                // NativeAdView.render discards these attributes when ad.d() is true and uses
                // ad.g() instead.
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .a(Color.WHITE)
                        .b(Color.LTGRAY)
                        .c(0);
                // The cast assumes the callback receives the NativeAd created in loadNativeAd.
                // HEIGHT_100 maps to code 1 in NativeAdView.Type.b().
                View adView = NativeAdView.render(FinalActivity.this, (NativeAd) ad, NativeAdView.Type.HEIGHT_100, viewAttributes);
                // Finds the same container as the adContainer field and appends the rendered view
                // to it.
                LinearLayout nativeAdLayout = (LinearLayout) FinalActivity.this.findViewById(R.id.fb_native_ad_container);
                nativeAdLayout.addView(adView);
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            // Native ad failures are ignored, so the container stays empty but visible.
            @Override
            public void a(Ad ad, AdError adError) {
            }

        });
        nativeAd.loadAd();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // There is no active network when getActiveNetworkInfo returns null; a network that exists
        // but is not connected also counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
