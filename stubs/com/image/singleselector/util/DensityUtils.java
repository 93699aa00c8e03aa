// Stand-in for the maker's gallery module (com.image.singleselector): dp conversion.
package com.image.singleselector.util;

import android.content.Context;

public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
