/*
 * Robolectric tests that start MainActivity and drive its pager and views. They check the pages,
 * the indicator drawables, the beauty level row as drawn pixels, the rewarded video flow, and that
 * results and permission answers reach the home page. Native graphics mode makes drawing produce
 * real pixels for the ring check, and the start, idle and page helpers are shared with
 * MyViewPagerTest.
 */
package com.ss.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.common.util.FileUtils;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.stronger.mooca.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @After
    public void reset() {
        // pendingFilter is static, so it is cleared after each test to keep the tests independent.
        MainActivity.pendingFilter = "";
    }

    static void idle() {
        // Runs main looper tasks due within one second, so posted work such as page settling
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(3, a.pager.getChildCount()); // all three pages built
        return a;
    }

    static void page(MainActivity a, int page) {
        a.pager.setCurrentPage(page);
        idle();
    }

    static int res(View root, int id) {
        // Gives the resource id from which the drawable of the ImageView with that id was created.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertIndicator(MainActivity a, int selected) {
        ViewGroup indicator = (ViewGroup) a.findViewById(R.id.indicator);
        assertEquals(3, indicator.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Marker i must show the selected drawable only for the selected page.
            assertEquals(i == selected ? R.drawable.camera2_viewpager_indicator_sel : R.drawable.camera2_viewpager_indicator,
                    res(indicator.getChildAt(i), R.id.active));
        }
    }

    @Test
    public void startsOnHomeAndPagesToCameraAndAlbum() throws Exception {
        MainActivity a = start();
        assertTrue(a.findViewById(R.id.title_text1).isShown());
        // The home page shows all nine feature buttons.
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.rv_home_btn)).getChildCount());
        // Before any unlock, the mellow slot shows the prime badge and the emoji slot shows the
        // free badge.
        assertEquals(R.drawable.filter_store_prime, res(a.getWindow().getDecorView(), R.id.download_mellow));
        assertEquals(R.drawable.camera2_ic_free, res(a.getWindow().getDecorView(), R.id.download_emoji));
        assertIndicator(a, 0);
        assertFalse(a.isPreviewActive());

        page(a, 1);
        assertIndicator(a, 1);
        assertTrue(a.isPreviewActive());
        assertTrue(a.previewView.isShown());

        // Writes a one-byte file at the output path so the next album refresh has something to
        // list.
        File photo = FileUtils.getOutputFile();
        FileOutputStream out = new FileOutputStream(photo);
        out.write(1);
        out.close();
        // Selecting page 2 runs refresh, which must now include the photo.
        page(a, 2);
        assertIndicator(a, 2);
        assertFalse(a.isPreviewActive());
        assertTrue(a.albumPage.adapter.items.contains(photo));
    }

    /** The colour at the top of a level's ring on the drawn screen. */
    private static int ring(Bitmap screen, View level) {
        int[] at = new int[2];
        level.getLocationInWindow(at);
        // Samples the pixel 3 px below the level view's top edge at its horizontal centre.
        return screen.getPixel(at[0] + level.getWidth() / 2, at[1] + 3);
    }

    @Test
    public void beautyButtonOpensLevelsAndTapSelects() {
        MainActivity a = start();
        page(a, 1);
        View beauty = a.findViewById(R.id.beauty_level);
        ViewGroup row = (ViewGroup) a.findViewById(R.id.level_row);
        beauty.performClick();
        idle();
        assertTrue(a.bottomPart.expanded);
        assertTrue(row.isShown());
        assertEquals(6, row.getChildCount());
        row.getChildAt(3).performClick();
        View root = a.getWindow().getDecorView();
        // The whole window is drawn into a bitmap so that pixel colours can be compared.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Level 3 was tapped, so its ring uses accentColor while level 0 keeps normalColor.
        assertEquals(ThemeColors.accentColor, ring(screen, row.getChildAt(3)));
        assertEquals(ThemeColors.normalColor, ring(screen, row.getChildAt(0)));
        beauty.performClick();
        assertFalse(a.bottomPart.expanded);
        assertFalse(row.isShown());
    }

    @Test
    public void noVideoThenRewardUnlocksFilter() {
        MainActivity a = start();
        // Tapping the locked mellow filter is expected to open the prime dialog.
        a.findViewById(R.id.mellow).performClick();
        Dialog prime = ShadowDialog.getLatestDialog();
        assertTrue(prime.isShowing());
        View watch = prime.findViewById(R.id.watch_video);
        // The watch button is expected to set pendingFilter and ask for a video; with no video
        // available, the hide broadcast and the toast follow and the dialog stays open.
        watch.performClick();
        idle();
        assertEquals("filter_2", MainActivity.pendingFilter);
        assertTrue(sent(a, "hide_loading_video_view"));
        assertEquals("No video available now", ShadowToast.getTextOfLatestToast());
        assertTrue(watch.isShown());

        // Calls the reward callback directly, as if a video had been watched.
        a.onRewarded();
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("unlock_filter_2", false));
        // After the unlock, the mellow slot shows the free badge and the prime dialog is closed.
        assertEquals(R.drawable.camera2_ic_free, res(a.getWindow().getDecorView(), R.id.download_mellow));
        assertFalse(prime.isShowing());
    }

    static boolean sent(Activity a, String action) {
        // Scans every broadcast sent through the application.
        for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void resultsAndPermissionsReachHomePage() {
        MainActivity a = start();
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/p.jpg");
        // Request code 274 with a select_result list is expected to make the home page start
        // EditImageActivity.
        a.onActivityResult(274, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(EditImageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A denied storage permission for request 4 is expected to show an alert titled Tip.
        a.onRequestPermissionsResult(4, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Tip", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
