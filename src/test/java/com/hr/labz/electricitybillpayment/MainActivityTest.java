/*
 * Exercises the list screen, MainActivity. It checks that every row shows the matching entry of
 * billNames and iconIds, and that the native ad and interstitials appear when online. It also
 * checks that the ad container stays empty and hidden offline while taps still start FinalActivity
 * with the row's name and URL, and that back exits only on a second press inside the time window.
 * Its static helpers are also used by FinalActivityTest.
 */
package com.hr.labz.electricitybillpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The ad loaded callbacks are posted to the main looper by InterstitialAd.loaded, so no ad has
     * been rendered or shown until the looper is idled.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A null view is allowed, and the item click listener gets the row as both position and id.
     * The return value is the next intent the activity started, or null if it started none.
     */
    static Intent tap(MainActivity activity, int row) {
        ListView list = activity.findViewById(R.id.list_ele_list);
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clearing the active network info makes the app see the device as offline.
     */
    static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * The show call draws nothing but logs one line under this tag, so counting the log lines
     * counts the showings.
     */
    static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void listsEveryBoardWithItsIconAndName() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list_ele_list);
        assertEquals(58, list.getAdapter().getCount());
        for (int i = 0; i < 58; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(activity.billNames[i], ((TextView) row.findViewById(R.id.txt_ele_name)).getText().toString());
            ImageView icon = row.findViewById(R.id.img_ele_icon);
            // getCreatedFromResId names the resource the drawable was built from, so each icon is
            // matched exactly against iconIds.
            assertEquals(activity.iconIds[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void onlineShowsTheNativeAdAndTheInterstitialAfterStartAndEvenTaps() {
        MainActivity activity = start();
        LinearLayout container = activity.findViewById(R.id.fb_native_ad_container);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.internal.view.RenderedNativeAdView);
        // One interstitial has been shown once start-up has finished.
        assertEquals(1, interstitialsShown());

        tap(activity, 2);
        assertEquals(2, interstitialsShown());
        // Row 2 added a showing, while row 1 leaves the count at 2.
        tap(activity, 1);
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void offlineHidesTheAdContainerAndATapStillOpensTheBillScreen() {
        goOffline();
        MainActivity activity = start();
        LinearLayout container = activity.findViewById(R.id.fb_native_ad_container);
        assertEquals(View.GONE, container.getVisibility());
        // No child means the native ad was never rendered offline.
        assertEquals(0, container.getChildCount());

        Intent intent = tap(activity, 0);
        assertEquals(FinalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.billUrls[0], intent.getStringExtra("url"));
        // Offline, even a tap on row 0 shows no interstitial.
        assertEquals(0, interstitialsShown());

        intent = tap(activity, 45);
        // Row 45 pins one exact name and URL pair from the arrays.
        assertEquals("Punjab – PSPCL", intent.getStringExtra("name"));
        assertEquals("https://billpayment.pspcl.in/", intent.getStringExtra("url"));
    }

    @Test
    public void backExitsOnlyWhenPressedAgainWithinTwoSeconds() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Advancing the clock by 2001 ms moves past the two-second window, so this press counts as
        // a first press again and shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // This third press comes inside the new window, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
