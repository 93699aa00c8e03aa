/*
 * For the love sticker tile, opens the image selector with request number 296 once download_love
 * is set; before that it shows the sticker download dialog. The tap is logged either way.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class LoveClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    LoveClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // SingleFilterDownloadCallback sets this in case 4 after unpacking and clears it in
        // onError.
        if (fragment.prefs.getBoolean("download_love", false)) {
            ImageSingleSelectorActivity.start(fragment.mainActivity, 296);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else {
            // 4 picks loveIcon and download_love in SingleFilterDownloadCallback.
            fragment.showStickerDownloadDialog(4);
        }

        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_love");
    }
}
