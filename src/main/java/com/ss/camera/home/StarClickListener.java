/*
 * Opens the image selector with request number 304 if the star stickers are downloaded, otherwise
 * shows the sticker download dialog, and logs the tap in both cases.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class StarClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    StarClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // download_star becomes true only in SingleFilterDownloadCallback case 6 and false again
        // in its onError.
        if (fragment.prefs.getBoolean("download_star", false)) {
            ImageSingleSelectorActivity.start(fragment.mainActivity, 304);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else {
            // 6 is the star case in SingleFilterDownloadCallback.
            fragment.showStickerDownloadDialog(6);
        }

        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_star");
    }
}
