/*
 * A ViewPager whose swiping is gated by app state read from MainActivity, CameraState and
 * TouchGuard. On page 1 each touch that gets past TouchGuard is first handed to the activity's
 * preview view, and paging then runs only if none of the blocking conditions holds. On page 2 with
 * at most one album item, a rightward drag is intercepted from the children.
 */
package com.ss.camera.UI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.camera.MainActivity;
import com.ss.camera.core.TouchGuard;
import com.ss.camera.state.CameraState;
import com.stronger.mooca.R;

public class MyViewPager extends ViewPager {

    private float downX;
    private MainActivity activity;
    private final String tag = "MyViewPager";

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // activity is set only here, so this constructor needs a MainActivity context for the
        // touch methods to work.
        activity = (MainActivity) context;
    }

    public int getCurrentPage() {
        return getCurrentItem();
    }

    public void setCurrentPage(int page) {
        setCurrentItem(page);
    }

    public boolean isScrollEnabled() {
        return !CameraState.touchDisabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        if (TouchGuard.isBlocking()) {
            result = true;
        } else {
            // Page 1 forwards every event to the preview view first, whatever the paging result
            // below.
            if (getCurrentItem() == 1) {
                activity.previewView.dispatchTouchEvent(event);
            }

            if (activity.isPreviewActive() && getCurrentItem() == 1) {
                // With the preview active and the bottom panel expanded, false is returned so the
                // event is left unconsumed.
                if (TextUtils.equals("com.stronger.mooca", "com.stronger.mooca") && activity.bottomPart.expanded) {
                    return false;
                }
            }

            if (CameraState.touchDisabled) {
                result = false;
            } else if (activity.findViewById(R.id.hide_mode).isShown() && getCurrentItem() == 1) {
                result = true;
            } else if (activity.isPagingLocked && getCurrentItem() == 1) {
                result = true;
            } else if (event.getPointerCount() != 1 && getCurrentItem() == 1) {
                result = false;
            } else {
                result = true;
                try {
                    result = super.onTouchEvent(event);
                } catch (IllegalArgumentException e) {
                    // the event is treated as consumed
                }
            }
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // A null adapter counts as zero items. Example: with downX 100, a move to x 111 is 11
            // px to the right, over the 10 px limit, so the gesture is taken.
            if (getCurrentItem() == 2 && (activity.albumPage.adapter != null ? activity.albumPage.adapter.items.size() : 0) <= 1) {
                float x = ev.getX();
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = x;
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE && x - downX > 10) {
                    return true;
                }
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // The parent failed on this event: it is not intercepted.
        return false;
    }
}
