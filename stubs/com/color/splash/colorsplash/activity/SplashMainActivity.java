// Stand-in for the maker's color-splash module's main screen: shows the photo with Save.
package com.color.splash.colorsplash.activity;

import android.app.Activity;

import com.base.common.ui.PhotoScreenActivity;

public class SplashMainActivity extends PhotoScreenActivity {
    public static void start(Activity activity, String path) {
        launch(activity, SplashMainActivity.class, path, null, -1, null);
    }
}
