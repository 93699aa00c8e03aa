/*
 * Row of page markers that follows a ViewPager as its page-change listener. addMarkers inflates
 * one marker per page, and onPageSelected switches the previously selected marker back to the
 * plain drawable before showing the selected drawable on the new one. selectedPosition, -1 until a
 * page is selected, is the only state shared between calls.
 */
package com.ss.camera.UI;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.stronger.mooca.R;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    ArrayList<PageIndicatorMarker> markers = new ArrayList<>();
    LayoutInflater inflater;
    private int selectedPosition = -1;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds one marker per page, all showing the plain drawable.
     */
    public void addMarkers(int count) {
        // Each call appends, so calling it twice leaves two sets of markers; inflating without
        // attaching and then calling addView puts each marker in this row.
        for (int i = 0; i < count; i++) {
            PageIndicatorMarker marker = (PageIndicatorMarker) inflater.inflate(R.layout.camera2_page_indicator_marker, this, false);
            marker.deselect();
            markers.add(marker);
            addView(marker);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions with no marker are ignored; with no markers at all, size() - 1 is -1 and every
        // page is skipped.
        if (position <= markers.size() - 1) {

            if (selectedPosition >= 0) {
                PageIndicatorMarker previousMarker = markers.get(selectedPosition);
                if (previousMarker != null) {
                    previousMarker.deselect();
                }
            }

            PageIndicatorMarker marker = markers.get(position);
            if (marker != null) {
                if (marker.activeImage != null) {
                    marker.activeImage.setImageResource(R.drawable.camera2_viewpager_indicator_sel);
                }
                selectedPosition = position;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

}
