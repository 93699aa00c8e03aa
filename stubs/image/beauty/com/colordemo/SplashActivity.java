// Stand-in for the beauty library's color-splash screen: shows the photo with Save.
package image.beauty.com.colordemo;

import android.app.Activity;

import com.base.common.ui.PhotoScreenActivity;

public class SplashActivity extends PhotoScreenActivity {
    public static void start(Activity activity, String path) {
        launch(activity, SplashActivity.class, path, null, -1, null);
    }
}
