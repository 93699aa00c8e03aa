// Stand-in for the maker's color-splash module's start screen: picks a photo and opens SplashMainActivity on it.
package com.color.splash.colorsplash.activity;

import com.base.common.ui.PickPhotoActivity;

public class SplashStartActivity extends PickPhotoActivity {
    @Override
    protected void open(String path) {
        SplashMainActivity.start(this, path);
    }
}
