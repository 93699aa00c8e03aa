/*
 * Opens the filter shop activity with the shared entry animation, marks main_filter_more in
 * preferences and logs the tap; there is no download or unlock check.
 */
package com.ss.camera.home;

import android.content.Intent;
import android.view.View;

import com.edit.imageeditlibrary.editimage.FilterShop.FilterEffectShopActivity;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

final class MoreFiltersClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MoreFiltersClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() is called three times in a row here, so the fragment must be attached when
        // tapped.
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), FilterEffectShopActivity.class));
        fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
        // Written after the shop activity is started; apply() puts the value in memory at once.
        fragment.prefsEditor.putBoolean("main_filter_more", true).apply();
        MobclickAgent.onEvent(fragment.getActivity(), "homepage_click_more");
    }
}
