/*
 * Opens the prime purchase activity with the shared entry animation; it writes no preference and
 * logs no event.
 */
package com.ss.camera.home;

import android.content.Intent;
import android.view.View;

import com.ss.camera.billing.PrimeActivity;
import com.stronger.mooca.R;

final class PrimeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    PrimeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // overridePendingTransition must follow startActivity so the activity_in animation applies
        // to this launch.
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), PrimeActivity.class));
        fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
    }
}
