/*
 * Opens the image selector with request number 293 once the emoji stickers are downloaded; until
 * then it asks the fragment to show the sticker download dialog. Either way the tap is logged.
 */
package com.ss.camera.home;

import android.view.View;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class EmojiClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    EmojiClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // download_emoji is set true only by SingleFilterDownloadCallback after a successful
        // unpack.
        if (fragment.prefs.getBoolean("download_emoji", false)) {
            ImageSingleSelectorActivity.start(fragment.mainActivity, 293);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else {
            // 1 is the number SingleFilterDownloadCallback maps to emojiIcon and download_emoji.
            fragment.showStickerDownloadDialog(1);
        }

        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_emoji");
    }
}
