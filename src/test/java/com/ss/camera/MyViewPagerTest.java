/*
 * Robolectric tests of how the custom pager handles touches on the camera and album pages.
 * onCamera starts on page 1 with a preview listener that counts the events reaching it. The tests
 * then toggle TouchGuard.blocking, the bottom panel's expanded flag, CameraState.touchDisabled,
 * isPagingLocked and the hide_mode view, and check what the pager returns and whether it pages. A
 * custom MotionEvent shadow reproduces the platform's error for a missing pointer.
 */
package com.ss.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ss.camera.UI.MyViewPager;
import com.ss.camera.core.TouchGuard;
import com.ss.camera.state.CameraState;
import com.stronger.mooca.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMotionEvent;

import java.io.File;

import static com.ss.camera.MainActivityTest.idle;
import static com.ss.camera.MainActivityTest.page;
import static com.ss.camera.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyViewPagerTest {

    /**
     * Counts the events the pager passes on to the preview view.
     */
    private int previewEvents;

    @After
    public void reset() {
        // Both flags are static and would leak into later tests if not reset.
        TouchGuard.blocking = false;
        CameraState.touchDisabled = false;
    }

    private static MotionEvent ev(int action, float x) {
        // A single-pointer event at (x, 100) with down time and event time 0.
        return MotionEvent.obtain(0, 0, action, x, 100, 0);
    }

    private MainActivity onCamera() {
        MainActivity a = start();
        a.pager.setCurrentItem(1, false); // no smooth scroll: its scroll would only advance on draw
        idle();
        // Consumes every event it receives and counts it.
        a.previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                previewEvents++;
                return true;
            }
        });
        return a;
    }

    /** A leftward drag that pages 1 to 2 unless held: every event consumed, the page stays. */
    private static void assertConsumedWithoutPaging(MainActivity a) {
        // A 230 px leftward drag, far enough to turn the page when the pager is not held.
        float[] xs = {250, 150, 20, 20};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            assertTrue(a.pager.onTouchEvent(ev(actions[i], xs[i])));
        }
        idle();
        assertEquals(1, a.pager.getCurrentItem());
    }

    @Test
    public void guardPreviewPanelAndDisabledTouch() {
        MainActivity a = onCamera();
        MyViewPager p = a.pager;
        TouchGuard.blocking = true;
        // While blocking, the pager consumes the touch without passing it to the preview.
        assertTrue(p.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 100)));
        assertEquals(0, previewEvents);
        TouchGuard.blocking = false;

        // Unblocked on the camera page, the touch reaches the preview and is reported as consumed.
        assertTrue(p.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 100)));
        assertEquals(1, previewEvents);
        a.bottomPart.expanded = true;
        // With the beauty panel expanded, the preview still gets the event but the pager reports
        // it as not consumed.
        assertFalse(p.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 100)));
        assertEquals(2, previewEvents);
        a.bottomPart.expanded = false;

        CameraState.touchDisabled = true;
        // With touch disabled, the pager consumes nothing, on the camera page and on the home page
        // alike.
        assertFalse(p.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 100)));
        page(a, 0);
        assertFalse(p.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 100)));
    }

    @Test
    public void lockHideModeAndTwoPointersOnCameraPage() {
        MainActivity a = onCamera();
        // A locked pager must consume the drag but stay on page 1; a visible hide_mode view must
        // do the same.
        a.isPagingLocked = true;
        assertConsumedWithoutPaging(a);
        a.isPagingLocked = false;
        a.findViewById(R.id.hide_mode).setVisibility(View.VISIBLE);
        assertConsumedWithoutPaging(a);
        a.findViewById(R.id.hide_mode).setVisibility(View.GONE);

        // Two pointers with ids 0 and 1, both at the origin; the pager must not consume a
        // two-finger move on the camera page.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        assertFalse(a.pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0)));
    }

    /** Throws for a missing pointer as the platform does: Robolectric's own shadow throws IllegalStateException. */
    @Implements(MotionEvent.class)
    public static class PlatformPointerCheck extends ShadowMotionEvent {
        @Implementation
        protected static float nativeGetAxisValue(long ptr, int axis, int pointerIndex, int historyPos) {
            // Negative indexes, which the lookup of an absent pointer produces, raise the
            // platform's exception.
            if (pointerIndex < 0) {
                throw new IllegalArgumentException("pointerIndex out of range");
            }
            return ShadowMotionEvent.nativeGetAxisValue(ptr, axis, pointerIndex, historyPos);
        }
    }

    @Test
    @Config(shadows = PlatformPointerCheck.class)
    public void albumWithAtMostOneItemTakesRightwardDrag() {
        MainActivity a = start();
        page(a, 2);
        MyViewPager p = a.pager;
        // Leaves exactly one item in the album.
        a.albumPage.adapter.items.clear();
        a.albumPage.adapter.items.add(new File("a.jpg"));
        // A 10 px rightward move is not intercepted, but at 15 px the pager takes the drag.
        assertFalse(p.onInterceptTouchEvent(ev(MotionEvent.ACTION_DOWN, 100)));
        assertFalse(p.onInterceptTouchEvent(ev(MotionEvent.ACTION_MOVE, 110)));
        assertTrue(p.onInterceptTouchEvent(ev(MotionEvent.ACTION_MOVE, 115)));

        // With two items, the same 15 px move is left to the grid.
        a.albumPage.adapter.items.add(new File("b.jpg"));
        assertFalse(p.onInterceptTouchEvent(ev(MotionEvent.ACTION_DOWN, 100)));
        assertFalse(p.onInterceptTouchEvent(ev(MotionEvent.ACTION_MOVE, 115)));

        // A move that lacks the pointer the pager follows makes ViewPager's intercept throw.
        MotionEvent.PointerProperties[] other = {new MotionEvent.PointerProperties()};
        // Id 3 is not the pointer the pager follows; the intercept must return false rather than
        // throw.
        other[0].id = 3;
        assertFalse(p.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, other,
                new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords()}, 0, 0, 1, 1, 0, 0, 0, 0)));
    }
}
