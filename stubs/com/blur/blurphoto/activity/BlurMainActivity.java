// Stand-in for the maker's blur module's main screen: shows the photo with Save.
package com.blur.blurphoto.activity;

import android.app.Activity;

import com.base.common.ui.PhotoScreenActivity;

public class BlurMainActivity extends PhotoScreenActivity {
    public static void start(Activity activity, String path) {
        launch(activity, BlurMainActivity.class, path, null, -1, null);
    }
}
