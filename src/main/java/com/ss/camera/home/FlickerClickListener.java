/*
 * Opens the image selector with request number 297 once the flicker stickers are downloaded, and
 * otherwise asks for the sticker download dialog; every tap is logged.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class FlickerClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    FlickerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // download_flicker is set only by SingleFilterDownloadCallback case 5 and cleared by its
        // onError.
        if (fragment.prefs.getBoolean("download_flicker", false)) {
            ImageSingleSelectorActivity.start(fragment.mainActivity, 297);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else {
            // 5 is the flicker case in SingleFilterDownloadCallback.
            fragment.showStickerDownloadDialog(5);
        }

        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_flicker");
    }
}
