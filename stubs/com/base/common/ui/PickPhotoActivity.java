// Shared stand-in for the blur / color-splash modules' start screens:
// picks one photo, opens the module's main screen on it, and finishes.
package com.base.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;

import java.util.ArrayList;

public abstract class PickPhotoActivity extends Activity {
    protected abstract void open(String path);

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        if (state == null) {
            ImageSingleSelectorActivity.start(this, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("select_result");
        if (resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            open(paths.get(0));
        }
        finish();
    }
}
