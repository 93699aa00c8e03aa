/*
 * Draws a round badge for one beauty level: an outlined circle, then either a small circle crossed
 * by a diagonal stroke when the level is 0, or the level number centred in the view. The outline
 * and mark use the accent colour while selected and the normal colour otherwise, all taken from
 * ThemeColors. setBeautyLevel and setIsSelect store the value and invalidate, so the next onDraw
 * shows it.
 */
package com.ss.camera.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ss.camera.ThemeColors;

public class BeautyLevelView extends View {

    private Paint paint;

    /**
     * 0 shows the crossed-circle mark; any other value is printed as text.
     */
    private int level = 0;

    private Rect textBounds;

    private boolean selected;

    private float strokeWidth;

    public BeautyLevelView(Context context) {
        super(context);
        initPaint();
    }

    public BeautyLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            paint.setStyle(Paint.Style.STROKE);
            // Keeps the default stroke width so onDraw can put it back for the digits after
            // drawing outlines at 4 px.
            strokeWidth = paint.getStrokeWidth();
        }
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adds anti-alias and bitmap filtering to every draw on this canvas without clearing any
        // paint flags.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            paint.setStrokeWidth(4);
        }

        int width = getWidth();
        int height = getHeight();


        if (selected) {
            if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
                paint.setColor(ThemeColors.selectedColor);
            } else {
                paint.setColor(ThemeColors.accentColor);
            }
        } else {
            paint.setColor(ThemeColors.normalColor);
        }
        if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            canvas.drawCircle(width / 2, height / 2, width / 2, paint);
            paint.setColor(ThemeColors.backgroundColor);
            canvas.drawCircle(width / 2, height / 2, width / 2 - 2, paint);
        } else {
            // The stroke straddles the path, so radius width/2 - 3 with a 4 px stroke keeps the
            // ring inside the view; width 100 gives radius 47 and an outer edge at 49.
            canvas.drawCircle(width / 2, height / 2, width / 2 - 3, paint);
        }


        // Only a single "0" is measured at 30 px, so its height sizes the zero mark and its width
        // centres the number whatever digits the level has.
        paint.setTextSize(30);
        String text = "0";
        paint.getTextBounds(text, 0, 1, textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        if (level == 0) {
            //画 /
            canvas.save();
            // Turning the canvas -45 degrees about the centre makes the vertical line below a
            // diagonal slash; save and restore keep the turn from reaching later draws.
            canvas.rotate(-45, width / 2, height / 2);
            //画 圆圈

            if (selected) {
                if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
                    paint.setColor(ThemeColors.selectedColor);
                } else {
                    paint.setColor(ThemeColors.accentColor);
                }
            } else {
                paint.setColor(ThemeColors.normalColor);
            }
            canvas.drawCircle(width / 2, height / 2, textHeight / 2 + 2, paint);

            if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
                paint.setColor(ThemeColors.backgroundColor);
                canvas.drawCircle(width / 2, height / 2, textHeight / 2, paint);
            }

            if (selected) {
                if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
                    paint.setColor(ThemeColors.selectedColor);
                } else {
                    paint.setColor(ThemeColors.accentColor);
                }
            } else {
                paint.setColor(ThemeColors.normalColor);
            }
            // Vertical stroke as tall as the measured text, passing through the centre, drawn over
            // the small circle of radius textHeight/2 + 2.
            canvas.drawLine(width / 2, (height - textHeight) / 2, width / 2, (height + textHeight) / 2, paint);
            canvas.restore();
        } else {

            if (selected) {
                if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
                    paint.setColor(ThemeColors.selectedColor);
                } else {
                    paint.setColor(ThemeColors.accentColor);
                }
            } else {
                paint.setColor(ThemeColors.normalColor);
            }
            if (TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
                paint.setStrokeWidth(strokeWidth);
            }
            // A baseline at (height + textHeight) / 2 puts the glyph's measured box in the
            // vertical middle; paint is still in stroke style, so the digits come out as outlines.
            canvas.drawText(String.valueOf(level), (width - textWidth) / 2, (height + textHeight) / 2, paint);
        }
    }

    /**
     * No range check: any int is accepted, and only 0 changes the drawing from text to the mark.
     */
    public void setBeautyLevel(int level) {
        this.level = level;
        invalidate();
    }

    public void setIsSelect(boolean select) {
        this.selected = select;
        invalidate();
    }
}
