// Stand-in for the ad service (com.mix.ad): no ads are ever filled and no video is shown.
package com.mix.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    /** No fill: always null, the container is left untouched. */
    public AdLoader loadNativeAd(Activity activity, String placement, ViewGroup container, AdListener listener) {
        return null;
    }

    /** There is no video: always false and onReward is never called. */
    public boolean showRewardedVideo(Activity activity, Runnable onReward) {
        return false;
    }
}
