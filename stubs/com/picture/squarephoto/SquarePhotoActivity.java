// Stand-in for the maker's square-photo module: shows the photo with Save/Reselect/Camera.
package com.picture.squarephoto;

import android.app.Activity;

import com.base.common.ui.PhotoScreenActivity;

public class SquarePhotoActivity extends PhotoScreenActivity {
    public static void start(Activity activity, String inputPath, String outputPath) {
        launch(activity, SquarePhotoActivity.class, inputPath, outputPath, 17, null);
    }
}
