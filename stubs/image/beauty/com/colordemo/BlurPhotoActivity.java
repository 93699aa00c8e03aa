// Stand-in for the beauty library's blur screen: shows the photo with Save.
package image.beauty.com.colordemo;

import android.app.Activity;

import com.base.common.ui.PhotoScreenActivity;

public class BlurPhotoActivity extends PhotoScreenActivity {
    public static void start(Activity activity, String path) {
        launch(activity, BlurPhotoActivity.class, path, null, -1, null);
    }
}
