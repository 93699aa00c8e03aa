// Stand-in for the maker's collage module: shows the photos side by side with Save/Reselect/Camera.
package com.collage.photolib.collage;

import android.app.Activity;

import com.base.common.ui.PhotoScreenActivity;

import java.util.ArrayList;

public class PuzzleActivity extends PhotoScreenActivity {
    public static void start(Activity activity, ArrayList<String> paths) {
        launch(activity, PuzzleActivity.class, paths, null, 19, null);
    }
}
