/*
 * Opens the image selector with request number 292 after recording that a main beauty feature was
 * picked, then logs the blush tap; no download or unlock check applies.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class BlushClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    BlushClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // apply() updates the in-memory preferences at once, so the flag is already set when the
        // selector starts.
        fragment.prefsEditor.putBoolean("select_main_beauty_feature", true).apply();
        ImageSingleSelectorActivity.start(fragment.mainActivity, 292);
        fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(fragment.mainActivity, "homepage_click_blush");
    }
}
