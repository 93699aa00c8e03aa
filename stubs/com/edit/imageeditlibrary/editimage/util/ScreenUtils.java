// Stand-in for the editor module's screen utilities: only the dp-to-px conversion the home screen uses.
package com.edit.imageeditlibrary.editimage.util;

import android.content.Context;

public class ScreenUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
