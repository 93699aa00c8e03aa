/*
 * Taps on the glass sticker tile open the image selector with request number 295 when
 * download_glass is set, and otherwise the sticker download dialog; the tap is logged afterwards.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class GlassClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    GlassClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag is set true only after a successful unpack in SingleFilterDownloadCallback.
        if (fragment.prefs.getBoolean("download_glass", false)) {
            ImageSingleSelectorActivity.start(fragment.mainActivity, 295);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else {
            // 3 maps to glassIcon and download_glass in SingleFilterDownloadCallback.
            fragment.showStickerDownloadDialog(3);
        }

        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_glass");
    }
}
