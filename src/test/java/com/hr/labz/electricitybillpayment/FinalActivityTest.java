/*
 * Drives the bill screen under Robolectric by opening FinalActivity with a url and a name extra.
 * It checks the title and up button, the URL and headers given to the web view, the progress
 * overlay, error and offline handling, back navigation with the interstitial, the file picker
 * round trip and the web view's lifecycle. The start, tap, goOffline and interstitialsShown
 * helpers come from MainActivityTest. The shadow web view only records loads and the clients it
 * was given, so tests call those clients' callbacks by hand.
 */
package com.hr.labz.electricitybillpayment;

import static com.hr.labz.electricitybillpayment.MainActivityTest.goOffline;
import static com.hr.labz.electricitybillpayment.MainActivityTest.interstitialsShown;
import static com.hr.labz.electricitybillpayment.MainActivityTest.start;
import static com.hr.labz.electricitybillpayment.MainActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    /**
     * setup takes the activity through create, start and resume, and idling the main looper then
     * runs posted work such as the ad loaded callbacks before any assertion.
     */
    static ActivityController<FinalActivity> open(Intent intent) {
        ActivityController<FinalActivity> controller = Robolectric.buildActivity(FinalActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The name extra becomes the screen title.
     */
    static FinalActivity open(String url) {
        return open(new Intent().putExtra("url", url).putExtra("name", "Board")).get();
    }

    /**
     * The shadow exposes the last loaded URL, its extra headers and the installed clients.
     */
    static ShadowWebView web(FinalActivity activity) {
        return shadowOf((AdvancedWebView) activity.findViewById(R.id.final_web_view));
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void aTappedBoardOpensItsPageUnderItsNameUntilProgressReaches100() {
        MainActivity main = start();
        FinalActivity activity = open(tap(main, 3)).get();
        ActionBar bar = activity.getSupportActionBar();
        // The tap returns the intent that MainActivity started for row 3, so the title and URL
        // must match that row's entries.
        assertEquals(main.billNames[3], bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(main.billUrls[3], web(activity).getLastLoadedUrl());
        // Every load carries the header map AdvancedWebView holds, and this expects it to contain
        // exactly one entry: X-Requested-With with an empty value.
        assertEquals(Collections.singletonMap("X-Requested-With", ""), web(activity).getLastAdditionalHttpHeaders());
        assertTrue(((LinearLayout) activity.findViewById(R.id.fb_native_ad_container)).getChildAt(0)
                instanceof com.facebook.ads.internal.view.RenderedNativeAdView);

        // The overlay stays up at 99 and hides only at 100.
        assertEquals(View.VISIBLE, visibility(activity, R.id.rel_progress_dialog));
        assertEquals(View.GONE, visibility(activity, R.id.rel_no_internet));
        // This goes through the wrapper that AdvancedWebView.setWebChromeClient installed, which
        // forwards onProgressChanged to the activity's own client.
        web(activity).getWebChromeClient().onProgressChanged(activity.findViewById(R.id.final_web_view), 99);
        assertEquals(View.VISIBLE, visibility(activity, R.id.rel_progress_dialog));
        web(activity).getWebChromeClient().onProgressChanged(activity.findViewById(R.id.final_web_view), 100);
        assertEquals(View.GONE, visibility(activity, R.id.rel_progress_dialog));

        assertEquals("https://a.in/payx", web(open("https://[a.in]/pay]]x")).getLastLoadedUrl());
    }

    @Test
    public void aFailedPageGivesWayToTheNoConnectionMessage() {
        FinalActivity activity = open("https://a.in/");
        AdvancedWebView webView = activity.findViewById(R.id.final_web_view);
        // Making the web view able to go back lets the check below see exactly one goBack from the
        // error handler.
        web(activity).setCanGoBack(true);
        web(activity).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "failed", "https://a.in/");
        assertEquals(1, web(activity).getGoBackInvocations());
        // A blank page replaces the failed one.
        assertEquals("about:blank", web(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(activity, R.id.rel_no_internet));
        assertEquals(View.GONE, visibility(activity, R.id.rel_progress_dialog));
    }

    @Test
    public void offlineShowsTheNoConnectionMessageAndLoadsNothing() {
        // The network is cleared before opening, so the activity sees no connection from its first
        // lifecycle call.
        goOffline();
        FinalActivity activity = open("https://a.in/");
        assertEquals(View.VISIBLE, visibility(activity, R.id.rel_no_internet));
        assertEquals(View.GONE, visibility(activity, R.id.rel_progress_dialog));
        assertEquals(View.GONE, visibility(activity, R.id.fb_native_ad_container));
        // A null last URL means loadUrl was never called.
        assertNull(web(activity).getLastLoadedUrl());
    }

    @Test
    public void backAndUpReturnToTheListAndShowTheInterstitial() {
        FinalActivity activity = open("https://a.in/");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // InterstitialAd.show logs once per showing under the tag that interstitialsShown counts.
        assertEquals(1, interstitialsShown());

        activity = open("https://a.in/");
        // android.R.id.home is the item id the up button sends.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedFileReachesThePageAndACancelledPickAsNoFile() {
        FinalActivity activity = open("https://a.in/");
        // There is one slot per pick: slot 0 receives an OK result carrying a file, and slot 1
        // receives a cancel with no intent.
        final Uri[][] received = new Uri[2][];
        Uri file = Uri.parse("content://files/bill.pdf");
        for (int i = 0; i < 2; i++) {
            final int pick = i;
            // The wrapper stores this callback in fileCallback and starts the chooser for a
            // result.
            web(activity).getWebChromeClient().onShowFileChooser(activity.findViewById(R.id.final_web_view),
                    new ValueCallback<Uri[]>() {
                        @Override
                        public void onReceiveValue(Uri[] value) {
                            received[pick] = value;
                        }
                    }, null);
            // receiveResult calls the activity's onActivityResult with the request code the
            // chooser was started with. The callback fires only when that code reaches
            // AdvancedWebView.onActivityResult and equals its picker code.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, pick == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    pick == 0 ? new Intent().setData(file) : null);
        }
        // An OK result with data arrives as a one-element array.
        assertArrayEquals(new Uri[]{file}, received[0]);
        // A cancel arrives as null, not as an empty array.
        assertNull(received[1]);
    }

    @Test
    public void theWebViewFollowsTheBillScreensLifecycle() {
        // No name extra is passed, because only the lifecycle matters here.
        ActivityController<FinalActivity> controller = open(new Intent().putExtra("url", "https://a.in/"));
        ShadowWebView webView = web(controller.get());
        assertTrue(webView.wasOnResumeCalled());
        controller.pause();
        assertTrue(webView.wasOnPauseCalled());
        controller.stop().destroy();
        // wasDestroyCalled turns true only once destroy() has run on the web view, which
        // AdvancedWebView.onDestroy does as its last step.
        assertTrue(webView.wasDestroyCalled());
    }
}
