/*
 * Launches MainActivity in Robolectric with native graphics on a 360x720 dp xhdpi screen and
 * optionally moves to the page named by the page system property. It then renders the whole decor
 * view into a bitmap, writes it as a PNG under target and prints each visible, non-empty text. Two
 * seconds of simulated main-looper time pass after setup and again after paging, so delayed posted
 * work has run. printTexts walks the view tree depth-first.
 */
package com.ss.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: launches MainActivity as the launcher would, lets it
 * settle, saves target/screen-page&lt;N&gt;.png and prints the texts on screen. -Dpage=1 or 2 pages on
 * before the picture is taken.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor advances the paused main looper's clock by two seconds and runs every task that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Integer.getInteger reads the system property page and falls back to 0 when it is absent
        // or not a number.
        activity.pager.setCurrentPage(Integer.getInteger("page", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. ARGB_8888 keeps full colour and alpha
        // for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the page the pager reports afterwards, not the raw property
        // value.
        File png = new File("target/screen-page" + activity.pager.getCurrentPage() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A TextView is printed only when its text is non-empty and getGlobalVisibleRect finds
        // some part of it on screen. Hidden or fully clipped views are skipped.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recursion continues into every ViewGroup, whether or not the group itself printed
        // anything.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
