/*
 * Draws a progress line, then the percentage label, then the remaining line, all on the view's
 * vertical centre. setProgress clamps its value and redraws.
 */
package com.ss.camera.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with the percentage drawn after the reached part.
 */
public class NumberProgressBar extends View {

    /**
     * Kept within 0 to 100 by setProgress.
     */
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, so the label grows with screen density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The label takes its own width plus 16 px of gap, 8 on each side, and the bar gets the
        // rest.
        float barWidth = getWidth() - textWidth - 16;
        // E.g. width 300, label width 30 and progress 50 give a bar of 254 and a reached length of
        // 127.
        float reached = barWidth * progress / 100;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#FF3D7BF7"));
        canvas.drawLine(0, y, reached, y, paint);
        paint.setColor(Color.LTGRAY);
        // The unreached line starts after the label and both of its gaps.
        canvas.drawLine(reached + textWidth + 16, y, getWidth(), y, paint);
        paint.setColor(Color.DKGRAY);
        // Moving the baseline down by half of ascent plus descent centres the text on y.
        canvas.drawText(text, reached + 8, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
