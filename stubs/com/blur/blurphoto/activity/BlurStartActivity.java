// Stand-in for the maker's blur module's start screen: picks a photo and opens BlurMainActivity on it.
package com.blur.blurphoto.activity;

import com.base.common.ui.PickPhotoActivity;

public class BlurStartActivity extends PickPhotoActivity {
    @Override
    protected void open(String path) {
        BlurMainActivity.start(this, path);
    }
}
