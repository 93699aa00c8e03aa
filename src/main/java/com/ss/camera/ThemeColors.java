/*
 * Mutable static ARGB colours; the beauty-level test expects accentColor on the selected ring and
 * normalColor on the others.
 */
package com.ss.camera;

import android.graphics.Color;

/**
 * Colours of the camera page controls.
 */
public final class ThemeColors {
    public static int selectedColor = Color.parseColor("#FF3D7BF7");
    public static int accentColor = Color.parseColor("#FFFFC107");
    public static int normalColor = Color.WHITE;
    public static int backgroundColor = Color.parseColor("#99000000");
}
