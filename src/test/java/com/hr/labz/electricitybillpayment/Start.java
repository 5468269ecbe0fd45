/*
 * Runs the app as a program with Robolectric as its host. It prints the main screen's title and
 * visible rows, then draws that screen to target/main.png. When -Drow is set, it taps that row,
 * builds FinalActivity from the intent captured from the tap, prints its title, URL and headers,
 * and draws target/bill.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.hr.labz.electricitybillpayment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;

/**
 * The app's start with Robolectric as its host: launches MainActivity, prints and pictures its
 * screen, then taps the row given as -Drow and prints and pictures the bill screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // Sending ShadowLog to standard output makes the ad log lines appear among the printed
        // lines.
        ShadowLog.stream = System.out;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.list_ele_list);
        System.out.println("Main screen: " + main.getSupportActionBar().getTitle() + ", " + list.getCount() + " rows, on screen:");
        // Only laid-out rows are children, so this loop prints the visible rows, and
        // getFirstVisiblePosition turns child index i into an adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_ele_name);
            System.out.println("  row " + (list.getFirstVisiblePosition() + i) + ": " + name.getText());
        }
        picture(main, "target/main.png");

        String row = System.getProperty("row");
        // Without the property the run stops after the main screen.
        if (row == null) {
            return;
        }
        // A value that is not a number makes parseInt throw NumberFormatException.
        int position = Integer.parseInt(row);
        // Scrolling to the row brings it among the laid-out children, so getChildAt can find it
        // after the idle. For example, row 45 with first visible position 45 is child 0.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The shadow only records the intent, so the bill screen is built here from it.
        FinalActivity bill = Robolectric.buildActivity(FinalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf((AdvancedWebView) bill.findViewById(R.id.final_web_view));
        System.out.println("Bill screen: " + bill.getSupportActionBar().getTitle());
        System.out.println("  loads " + web.getLastLoadedUrl() + " with headers " + web.getLastAdditionalHttpHeaders());
        picture(bill, "target/bill.png");
    }

    static void picture(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // A zero width or height would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  pictured in " + file);
    }
}
