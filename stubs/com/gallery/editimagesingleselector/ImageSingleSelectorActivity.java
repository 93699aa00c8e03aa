// Stand-in for the maker's single-image picker module (com.gallery.editimagesingleselector).
package com.gallery.editimagesingleselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.image.singleselector.util.PhotoList;

public class ImageSingleSelectorActivity extends Activity {
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSingleSelectorActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoList.pickOne(this);
    }
}
