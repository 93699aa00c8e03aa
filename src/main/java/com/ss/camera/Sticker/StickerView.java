/*
 * Keeps the geometry of one sticker placed over a picture: a Matrix that maps its bitmap onto the
 * screen, an axis-aligned stickerRect, a paddedRect 25 px wider on each side, and six handle rects
 * placed around the padded rect. move shifts the matrix and every rect by the same offset. scale
 * and rotate change the matrix about the centre of stickerRect, rebuild paddedRect and the handles
 * from stickerRect, and then turn some handles by the running rotation total. The caller must
 * assign matrix, stickerRect, paddedRect and the handles before any of these run, since the
 * constructor only sets up paints and icons.
 */
package com.ss.camera.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.stronger.mooca.R;

public final class StickerView {
    public Bitmap bitmap;
    public Rect rectCopy;
    public Rect bounds;

    public RectF stickerRect;
    public RectF paddedRect;
    public RectF handleTopLeft;
    public RectF handleTopRight;
    public RectF handleBottomRight;
    public RectF handleBottomLeft;
    public RectF handleLeftMid;
    public RectF handleRightMid;

    public Matrix matrix;

    /**
     * Running total in degrees of every turn applied by scale and rotate; handle placement uses
     * this total, not the latest step.
     */
    float rotation = 0;

    public boolean isSelected = false;
    /**
     * Chooses the handle whose centre scale treats as the dragged point: 0 picks handleLeftMid, 2
     * handleBottomLeft and 3 handleRightMid; -1 or any other value leaves that point at (0, 0).
     */
    public int activeHandle = -1;

    /**
     * Reference width for the lower size limit in scale: a step is refused when the new
     * stickerRect width falls below 0.15 times this value.
     */
    public float baseScale;

    private Paint redPaint;
    private Paint debugPaint = new Paint();
    Paint borderPaint = new Paint();
    private Paint greenPaint;

    public static Bitmap deleteIcon;
    static Bitmap rotateIcon;
    public final int typeNone = 0, typeLeft = 2, typeRight = 3;

    Paint fillPaint;

    public StickerView(Context context) {
        if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            borderPaint.setColor(context.getResources().getColor(R.color.sticker_line_color));
        } else {
            borderPaint.setColor(context.getResources().getColor(R.color.main_backgroud));
            // White anti-aliased fill paint; the border below is a 5 px anti-aliased stroke in the
            // main_backgroud colour resource.
            fillPaint = new Paint();
            fillPaint.setColor(Color.WHITE);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(5);

        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setAlpha(120);

        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAlpha(120);

        // The icons are static and decoded only while the field is still null, so later instances
        // reuse the same bitmaps.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
        }
        if (rotateIcon == null) {
            rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);
        }
    }

    /**
     * Grows paddedRect by 25 px on all four sides in place; callers first copy stickerRect into
     * it, since calling this twice would grow it by 50 px.
     */
    public final void expandPaddedRect() {
        int padding = 25;
        paddedRect.left -= padding;
        paddedRect.right += padding;
        paddedRect.top -= padding;
        paddedRect.bottom += padding;
    }

    /**
     * Drag step: the same dx, dy goes to the matrix and to every rect, so the drawn bitmap, the
     * outline and all six touch handles stay lined up.
     */
    public final void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        stickerRect.offset(dx, dy);
        paddedRect.offset(dx, dy);

        handleTopLeft.offset(dx, dy);
        handleBottomRight.offset(dx, dy);
        handleBottomLeft.offset(dx, dy);
        if (TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            handleLeftMid.offset(dx, dy);
            handleRightMid.offset(dx, dy);
        }
        handleTopRight.offset(dx, dy);
    }

    public final void scale(float dx, float dy) {
        // centre of rotation
        float cx = stickerRect.centerX();
        float cy = stickerRect.centerY();

        // The point taken as dragged depends on activeHandle; see that field.
        float x, y;
        if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            x = handleBottomLeft.centerX();
            y = handleBottomLeft.centerY();
        } else {
            x = 0;
            y = 0;
            if (activeHandle == 0) {
                x = handleLeftMid.centerX();
                y = handleLeftMid.centerY();
            } else if (activeHandle == 2) {
                x = handleBottomLeft.centerX();
                y = handleBottomLeft.centerY();
            } else if (activeHandle == 3) {
                x = handleRightMid.centerX();
                y = handleRightMid.centerY();
            }
        }

        // Vectors from the centre to the handle before and after adding the drag step; their
        // length ratio gives the scale and the angle between them gives the turn.
        float dist1x = x - cx;
        float dist1y = y - cy;

        float dist2x = x + dx - cx;
        float dist2y = y + dy - cy;

        // distance between pointer and center
        float dist1 = (float) Math.sqrt(dist1x * dist1x + dist1y * dist1y);
        float dist2 = (float) Math.sqrt(dist2x * dist2x + dist2y * dist2y);

        // Example: centre (50, 50), handle centre (90, 50), drag (10, 0): dist1 is 40, dist2 is
        // 50, so scaleFactor is 1.25, and since the vectors are parallel the turn is 0.
        float scaleFactor = dist2 / dist1;

        float widthAfterScaling = stickerRect.width() * scaleFactor;

        // Too-small results are refused before anything changes, so the matrix and rects stay in
        // step; with baseScale 400, width 80 and factor 0.7, 56 / 400 = 0.14 is rejected.
        if ((widthAfterScaling / baseScale) < 0.15f)
            return;

        matrix.postScale(scaleFactor, scaleFactor, stickerRect.centerX(), stickerRect.centerY());

        // expand the selection rectangle
        float w = stickerRect.width(), h = stickerRect.height();
        // Each side moves by half the size change so the rect grows about its centre as postScale
        // does; width 200 at factor 1.25 gives deltaW 25 and a new width of 250. stickerRect
        // itself stays axis-aligned, and the turn lives only in the matrix and the handles.
        float deltaW = (scaleFactor * w - w) / 2, deltaH = (scaleFactor * h - h) / 2;

        stickerRect.left -= deltaW;
        stickerRect.top -= deltaH;
        stickerRect.right += deltaW;
        stickerRect.bottom += deltaH;

        // also scale the padded rect
        paddedRect.set(stickerRect);
        expandPaddedRect();

        // update handle position
        if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            handleBottomRight.offsetTo(paddedRect.right - 30, paddedRect.bottom - 30);
            handleTopLeft.offsetTo(paddedRect.left - 30, paddedRect.top - 30);
            handleBottomLeft.offsetTo(paddedRect.right - 30, paddedRect.bottom - 30);
            handleTopRight.offsetTo(paddedRect.left - 30, paddedRect.top - 30);
        } else {
            // Each handle's top-left corner goes 30 px left of and above a corner of paddedRect:
            // handleBottomRight and handleBottomLeft at left-bottom, handleLeftMid at left-top,
            // handleTopLeft and handleTopRight at right-top, handleRightMid at right-bottom.
            handleBottomRight.offsetTo(paddedRect.left - 30, paddedRect.bottom - 30);
            handleTopLeft.offsetTo(paddedRect.right - 30, paddedRect.top - 30);
            handleBottomLeft.offsetTo(paddedRect.left - 30, paddedRect.bottom - 30);
            handleLeftMid.offsetTo(paddedRect.left - 30, paddedRect.top - 30);
            handleRightMid.offsetTo(paddedRect.right - 30, paddedRect.bottom - 30);
            handleTopRight.offsetTo(paddedRect.right - 30, paddedRect.top - 30);
        }

        // Rounding can push this just outside [-1, 1], where acos would return NaN, so it is put
        // back on the nearest end; the handles below are then turned again all the same.
        double cosAlpha = (dist1x * dist2x + dist1y * dist2y) / (dist1 * dist2);
        if (cosAlpha > 1.0 || cosAlpha < -1.0) {
            cosAlpha = Math.signum(cosAlpha);
        }

        // The sign of the cross product of the two vectors gives the direction, so the unsigned
        // acos angle follows the drag; this local step shadows the field of the same name.
        float rotation = (dist1x * dist2y - dist1y * dist2x > 0 ? 1 : -1) * (float) Math.toDegrees(Math.acos(cosAlpha));

        this.rotation += rotation;

        matrix.postRotate(rotation, stickerRect.centerX(), stickerRect.centerY());

        // rotate other handles with scale
        StickerGeometry.rotateRect(handleBottomLeft, stickerRect.centerX(), stickerRect.centerY(), this.rotation);
        if (TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            StickerGeometry.rotateRect(handleLeftMid, stickerRect.centerX(), stickerRect.centerY(), this.rotation);
            StickerGeometry.rotateRect(handleRightMid, stickerRect.centerX(), stickerRect.centerY(), this.rotation);
        }
        StickerGeometry.rotateRect(handleTopRight, stickerRect.centerX(), stickerRect.centerY(), this.rotation);
    }

    /**
     * Turns the sticker by a fixed number of degrees about the centre of stickerRect, re-laying
     * paddedRect and the handles the same way scale does, then turning four handles by the new
     * running total.
     */
    public final void rotate(int degrees) {
        paddedRect.set(stickerRect);
        expandPaddedRect();

        if (!TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            handleBottomRight.offsetTo(paddedRect.right - 30, paddedRect.bottom - 30);
            handleTopLeft.offsetTo(paddedRect.left - 30, paddedRect.top - 30);
            handleBottomLeft.offsetTo(paddedRect.right - 30, paddedRect.bottom - 30);
            handleTopRight.offsetTo(paddedRect.left - 30, paddedRect.top - 30);
        } else {
            handleBottomRight.offsetTo(paddedRect.left - 30, paddedRect.bottom - 30);
            handleTopLeft.offsetTo(paddedRect.right - 30, paddedRect.top - 30);
            handleBottomLeft.offsetTo(paddedRect.left - 30, paddedRect.bottom - 30);
            handleLeftMid.offsetTo(paddedRect.left - 30, paddedRect.top - 30);
            handleRightMid.offsetTo(paddedRect.right - 30, paddedRect.bottom - 30);
            handleTopRight.offsetTo(paddedRect.right - 30, paddedRect.top - 30);
        }

        rotation += degrees;
        matrix.postRotate(degrees, stickerRect.centerX(), stickerRect.centerY());

        // rotate other handles with scale
        StickerGeometry.rotateRect(handleBottomLeft, stickerRect.centerX(), stickerRect.centerY(), rotation);
        if (TextUtils.equals("com.stronger.mooca", "com.stronger.mooca")) {
            StickerGeometry.rotateRect(handleLeftMid, stickerRect.centerX(), stickerRect.centerY(), rotation);
            StickerGeometry.rotateRect(handleRightMid, stickerRect.centerX(), stickerRect.centerY(), rotation);
        }
        StickerGeometry.rotateRect(handleTopRight, stickerRect.centerX(), stickerRect.centerY(), rotation);
    }
}
