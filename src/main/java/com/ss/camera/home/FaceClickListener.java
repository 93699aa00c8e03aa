/*
 * Routes a tap on the face sticker tile: if download_face is set, it opens the image selector with
 * request number 294; otherwise it opens the sticker download dialog. The tap is logged in both
 * cases.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class FaceClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    FaceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag turns true in SingleFilterDownloadCallback case 2 and false again in its
        // onError.
        if (fragment.prefs.getBoolean("download_face", false)) {
            ImageSingleSelectorActivity.start(fragment.mainActivity, 294);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else {
            // 2 selects faceIcon and download_face in SingleFilterDownloadCallback.
            fragment.showStickerDownloadDialog(2);
        }

        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_face");
    }
}
