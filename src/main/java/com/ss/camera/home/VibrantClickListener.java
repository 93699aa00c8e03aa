/*
 * Handles a tap on the vibrant filter tile. If the group is downloaded, it opens the image
 * selector. If unlock_filter_7 or a prime month allows it, it starts the outside_v download.
 * Otherwise it shows the prime dialog. The tap is logged after every branch.
 */
package com.ss.camera.home;

import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.util.Decoder;
import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class VibrantClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    VibrantClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The checks run in order. A finished download opens the selector. Otherwise
        // unlock_filter_7 or a prime month starts the download. Anything else goes to
        // showPrimeDialog.
        if (fragment.prefs.getBoolean("download_vibrant", false)) {
            // 307 is this tile's request number, following Mellow's 305 and Blonde's 306.
            ImageSingleSelectorActivity.start(fragment.mainActivity, 307);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else if (fragment.prefs.getBoolean("unlock_filter_7",false)) {
            // Group number 3 is the case FilterGroupDownloadCallback uses to set vibrantIcon and
            // download_vibrant after unpacking.
            fragment.showFilterDownloadDialog(Decoder.decode("xUinwhSnf3wkkbUSR4bq3H7HG6mVYuRUmi5yIihiuNUpqPD5Qz/iJF0Q6XY90fJ3COgs9O+pXfPyzm28rQiTOA=="),
                    3, "Outside - Vibrant", "/data/data/com.stronger.mooca/files/filter/outside_v","outside_v");
        }else if (PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("is_prime_month", false)) {
            fragment.showFilterDownloadDialog(Decoder.decode("xUinwhSnf3wkkbUSR4bq3H7HG6mVYuRUmi5yIihiuNUpqPD5Qz/iJF0Q6XY90fJ3COgs9O+pXfPyzm28rQiTOA=="),
                    3, "Outside - Vibrant", "/data/data/com.stronger.mooca/files/filter/outside_v","outside_v");
        } else {
            // Vibrant passes 6 here; Blonde passes 0 and Mellow passes 1.
            fragment.showPrimeDialog(fragment.getActivity(), 6);
        }
        // The event name is homepage_click_outside, not a vibrant name, so reports must look under
        // that key.
        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_outside");
    }
}
