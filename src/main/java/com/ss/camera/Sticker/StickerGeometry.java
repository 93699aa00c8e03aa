package com.ss.camera.Sticker;

import android.graphics.RectF;

public final class StickerGeometry {

    /**
     * Moves the rect, keeping its size, so that its centre turns by degrees about (cx, cy).
     */
    public static void rotateRect(RectF rect, float cx, float cy, float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float dx = rect.centerX() - cx;
        float dy = rect.centerY() - cy;
        rect.offset(cx + dx * cos - dy * sin - rect.centerX(), cy + dx * sin + dy * cos - rect.centerY());
    }
}
