// Stand-in for the maker's beauty (face retouch) module: shows the photo with Save/Reselect/Camera and a hand-off to Edit.
package image.beauty.com.imagebeauty;

import android.app.Activity;
import android.os.Bundle;

import com.base.common.ui.PhotoScreenActivity;

public class BeautyActivity extends PhotoScreenActivity {
    public static void start(Activity activity, String inputPath, String outputPath, int requestCode, String action) {
        launch(activity, BeautyActivity.class, inputPath, outputPath, requestCode, action);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        handOff("Edit", "beauty_file_path", "beauty_to_edit");
    }
}
