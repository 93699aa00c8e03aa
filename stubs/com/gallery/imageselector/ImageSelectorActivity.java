// Stand-in for the maker's multi-image picker module (com.gallery.imageselector).
package com.gallery.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.image.singleselector.util.PhotoList;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    /** The paths last returned by Done. */
    public static ArrayList<String> selectedImages = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button done = new Button(this);
        done.setText("Done");
        final ListView list = PhotoList.show(this, null, done, ListView.CHOICE_MODE_MULTIPLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SparseBooleanArray checked = list.getCheckedItemPositions();
                ArrayList<String> r = new ArrayList<>();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        r.add(((File) list.getItemAtPosition(checked.keyAt(i))).getAbsolutePath());
                    }
                }
                if (r.isEmpty()) {
                    return;
                }
                selectedImages.clear();
                selectedImages.addAll(r);
                PhotoList.finish(ImageSelectorActivity.this, r);
            }
        });
    }
}
