/*
 * Handles a tap on the mellow filter tile. A downloaded group opens the image selector. An
 * unlocked group, or an active prime month, starts the download of the portrait_m archive. Any
 * other state shows the prime dialog. An analytics event is logged after every branch.
 */
package com.ss.camera.home;

import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.util.Decoder;
import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class MellowClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MellowClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The checks run in order. A finished download opens the selector. Otherwise
        // unlock_filter_2 or a prime month starts the download. Anything else goes to
        // showPrimeDialog.
        if (fragment.prefs.getBoolean("download_mellow", false)) {
            // 305 is this tile's request number, one below Blonde's 306.
            ImageSingleSelectorActivity.start(fragment.mainActivity, 305);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else if (fragment.prefs.getBoolean("unlock_filter_2",false)) {
            // Group number 1 is the case FilterGroupDownloadCallback uses to set mellowIcon and
            // download_mellow, so a successful unpack sends later taps to the first branch.
            fragment.showFilterDownloadDialog(
                    Decoder.decode("xUinwhSnf3wkkbUSR4bq3H7HG6mVYuRUmi5yIihiuNUpqPD5Qz/iJF0Q6XY90fJ34wjO0ij6xuNKi2AqyYhkSQ==")
                    , 1, "Portrait - Mellow", "/data/data/com.stronger.mooca/files/filter/portrait_m","portrait_m");
        }else if (PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("is_prime_month", false)) {
            fragment.showFilterDownloadDialog(Decoder.decode("xUinwhSnf3wkkbUSR4bq3H7HG6mVYuRUmi5yIihiuNUpqPD5Qz/iJF0Q6XY90fJ34wjO0ij6xuNKi2AqyYhkSQ=="),
                    1, "Portrait - Mellow", "/data/data/com.stronger.mooca/files/filter/portrait_m","portrait_m");
        } else {
            // Mellow passes 1 here, while Blonde passes 0 and Vibrant passes 6.
            fragment.showPrimeDialog(fragment.getActivity(), 1);
        }
        // Logged whether the tap opened the selector, started a download or showed the prime
        // dialog.
        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_mellow");
    }
}
