// Stand-in for the maker's photo editor module: shows the photo with Save/Reselect/Camera and a hand-off to Beauty.
package com.edit.imageeditlibrary.editimage;

import android.app.Activity;
import android.os.Bundle;

import com.base.common.ui.PhotoScreenActivity;

public class EditImageActivity extends PhotoScreenActivity {
    public static void start(Activity activity, String inputPath, String outputPath, int requestCode, String action) {
        launch(activity, EditImageActivity.class, inputPath, outputPath, requestCode, action);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        handOff("Beauty", "edit_file_path", "edit_to_beauty");
    }
}
