/*
 * Handles a tap on the blonde filter tile. If the filter group is already downloaded, it opens the
 * image selector. If the group is unlocked or a prime month is active, it starts the download.
 * Otherwise it shows the prime dialog. Every tap is logged as an analytics event.
 */
package com.ss.camera.home;

import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.util.Decoder;
import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class BlondeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    BlondeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The checks run in order. A finished download opens the selector. Otherwise
        // unlock_filter_1 or a prime month starts the download. Anything else goes to
        // showPrimeDialog.
        if (fragment.prefs.getBoolean("download_blonde", false)) {
            // Request number 306 is this tile's own value; Mellow and Vibrant pass 305 and 307.
            ImageSingleSelectorActivity.start(fragment.mainActivity, 306);
            fragment.mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        } else if (fragment.prefs.getBoolean("unlock_filter_1",false)) {
            // Group number 2 is the case FilterGroupDownloadCallback uses to set blondeIcon and
            // download_blonde, so a successful unpack switches later taps to the branch above.
            fragment.showFilterDownloadDialog(Decoder.decode("xUinwhSnf3wkkbUSR4bq3H7HG6mVYuRUmi5yIihiuNUpqPD5Qz/iJF0Q6XY90fJ34wjO0ij6xuNpxOzLCkJQTw==")
                    , 2, "Portrait - Blonde", "/data/data/com.stronger.mooca/files/filter/portrait_b","portrait_b");
        }else if (PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("is_prime_month", false)) {
            fragment.showFilterDownloadDialog(Decoder.decode("xUinwhSnf3wkkbUSR4bq3H7HG6mVYuRUmi5yIihiuNUpqPD5Qz/iJF0Q6XY90fJ34wjO0ij6xuNpxOzLCkJQTw=="),
                    2, "Portrait - Blonde", "/data/data/com.stronger.mooca/files/filter/portrait_b","portrait_b");
        } else {
            fragment.showPrimeDialog(fragment.getActivity(), 0);
        }
        // Runs after whichever branch was taken, so opening, downloading and a blocked tap all
        // count.
        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_blonde");
    }
}
