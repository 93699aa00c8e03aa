/*
 * One dot of the page indicator: after inflation it finds its ImageView and shows the selected
 * drawable, and deselect swaps in the plain one. PageIndicator deselects each marker right after
 * inflating it and reselects it by setting the image directly.
 */
package com.ss.camera.UI;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stronger.mooca.R;

public class PageIndicatorMarker extends FrameLayout {

    ImageView activeImage;

    public PageIndicatorMarker(@NonNull Context context) {
        super(context);
    }

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        activeImage = findViewById(R.id.active);
        // This runs during inflation, so activeImage is ready before PageIndicator's first
        // deselect call; deselect still checks for null.
        activeImage.setImageResource(R.drawable.camera2_viewpager_indicator_sel);
    }

    public final void deselect() {
        if (activeImage != null) {
            activeImage.setImageResource(R.drawable.camera2_viewpager_indicator);
        }
    }

}
