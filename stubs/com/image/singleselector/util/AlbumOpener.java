// Stand-in for the maker's album module (com.image.singleselector): opens AlbumActivity.
package com.image.singleselector.util;

import android.app.Activity;
import android.content.Intent;

import com.image.singleselector.AlbumActivity;

public class AlbumOpener {
    public static void openPicker(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, "pick"), requestCode);
    }

    public static void openPickerWithGuide(Activity activity, int requestCode, int imageRes, String title, String text) {
        activity.startActivityForResult(intent(activity, "guide").putExtra("image", imageRes)
                .putExtra("title", title).putExtra("text", text), requestCode);
    }

    /** Browse only, no picking; folder null = all photos. */
    public static void openAlbum(Activity activity, String folder) {
        activity.startActivity(intent(activity, "browse").putExtra("folder", folder));
    }

    private static Intent intent(Activity activity, String mode) {
        return new Intent(activity, AlbumActivity.class).putExtra("mode", mode);
    }
}
