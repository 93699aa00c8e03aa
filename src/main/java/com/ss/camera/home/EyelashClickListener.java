/*
 * Sets select_main_beauty_feature, then opens the image selector with request number 290 for the
 * eyelash feature and logs the tap; nothing is downloaded first.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class EyelashClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    EyelashClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // apply() writes to memory immediately, so the flag is in place before the selector
        // launches.
        fragment.prefsEditor.putBoolean("select_main_beauty_feature", true).apply();
        ImageSingleSelectorActivity.start(fragment.mainActivity, 290);
        fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(fragment.mainActivity, "homepage_click_eyelash");
    }
}
