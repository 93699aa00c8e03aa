/*
 * Robolectric view tests with native graphics for three custom widgets: PageIndicator marker
 * selection, BeautyLevelView drawing and StickerView geometry. The beauty test renders into real
 * bitmaps and checks single pixels and counted pixel regions against ThemeColors. The sticker test
 * sets StickerView's public rectangles and matrix directly through sticker(), then checks how
 * move, scale and rotate change them, using the small helpers at, rects, assertMaps and
 * assertCentre.
 */
package com.ss.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.ss.camera.Sticker.StickerView;
import com.ss.camera.UI.BeautyLevelView;
import com.ss.camera.UI.PageIndicator;
import com.stronger.mooca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.ss.camera.MainActivityTest.res;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    @Test
    public void indicatorKeepsHighlightPastLastAndDeselectsPrevious() {
        PageIndicator ind = new PageIndicator(RuntimeEnvironment.getApplication());
        // Only markers 0 to 2 exist. Selecting 2 after 0 must clear marker 0, and selecting 3 must
        // leave marker 2 highlighted.
        ind.addMarkers(3);
        ind.onPageSelected(0);
        ind.onPageSelected(2);
        ind.onPageSelected(3);
        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each marker's value under R.id.active is read with the res helper from
            // MainActivityTest and compared with drawable resource ids.
            shown[i] = res(ind.getChildAt(i), R.id.active);
        }
        int plain = R.drawable.camera2_viewpager_indicator;
        assertArrayEquals(new int[] {plain, plain, R.drawable.camera2_viewpager_indicator_sel}, shown);
    }

    /**
     * Renders a 100x100 BeautyLevelView at the given level and selection state into a new
     * transparent bitmap.
     */
    private static Bitmap draw(int level, boolean selected) {
        BeautyLevelView v = new BeautyLevelView(RuntimeEnvironment.getApplication());
        v.setBeautyLevel(level);
        v.setIsSelect(selected);
        v.layout(0, 0, 100, 100);
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Counts the opaque-ish pixels of the digit box (inside the ring) near the colour. */
    private static int digitPixels(Bitmap b, int c) {
        int n = 0;
        // The window x 38..61, y 36..63 lies inside the ring. A pixel counts when its alpha
        // exceeds 60 and its green and blue each differ from c by less than 30; red is not
        // compared.
        for (int x = 38; x < 62; x++) {
            for (int y = 36; y < 64; y++) {
                int p = b.getPixel(x, y);
                n += Color.alpha(p) > 60 && Math.abs(Color.green(p) - Color.green(c)) < 30
                        && Math.abs(Color.blue(p) - Color.blue(c)) < 30 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void beautyLevelDrawsSlashOrDigitInStateColour() {
        int acc = ThemeColors.accentColor;
        int norm = ThemeColors.normalColor;
        // With sel 0 the normal colour is expected (unselected); with sel 1 the accent colour
        // (selected).
        for (int sel = 0; sel < 2; sel++) {
            int c = sel == 1 ? acc : norm;
            Bitmap zero = draw(0, sel == 1);
            // At level 0 the ring top (50,3), the centre and (62,50) all carry the state colour.
            // At level 3, (62,50) stays transparent, and the digit box holds more than 50 pixels
            // of the state colour and none of the other colour.
            assertEquals(c, zero.getPixel(50, 3));
            assertEquals(c, zero.getPixel(50, 50));
            assertEquals(c, zero.getPixel(62, 50));
            Bitmap three = draw(3, sel == 1);
            assertEquals(c, three.getPixel(50, 3));
            assertEquals(0, three.getPixel(62, 50));
            assertTrue(digitPixels(three, c) > 50);
            assertEquals(0, digitPixels(three, sel == 1 ? norm : acc));
        }
        // Different levels must produce different bitmaps, compared with sameAs.
        assertFalse(draw(3, false).sameAs(draw(5, false)));
    }

    /**
     * Returns a 60x60 handle rectangle centred on (x, y).
     */
    private static RectF at(float x, float y) {
        return new RectF(x - 30, y - 30, x + 30, y + 30);
    }

    /** A 200x100 sticker at (100,100), drawn 1:1, handles centred on the padded corners. */
    private static StickerView sticker() {
        // The handle fields are placed at padded corners that do not always match their names; for
        // example, handleTopLeft sits at (325,75). The assertions below depend on these exact
        // positions.
        StickerView s = new StickerView(RuntimeEnvironment.getApplication());
        s.stickerRect = new RectF(100, 100, 300, 200);
        s.paddedRect = new RectF(75, 75, 325, 225);
        s.handleBottomRight = at(75, 225);
        s.handleTopLeft = at(325, 75);
        s.handleBottomLeft = at(75, 225);
        s.handleLeftMid = at(75, 75);
        s.handleRightMid = at(325, 225);
        s.handleTopRight = at(325, 75);
        s.matrix = new Matrix();
        // The matrix maps the sticker's local origin to the rect's top-left, so assertMaps tracks
        // where (0,0) lands.
        s.matrix.setTranslate(100, 100);
        // Size limits are measured against baseScale: 50 px is 12.5% of 400.
        s.baseScale = 400;
        return s;
    }

    private static RectF[] rects(StickerView s) {
        return new RectF[] {s.stickerRect, s.paddedRect, s.handleBottomRight, s.handleTopLeft, s.handleBottomLeft,
                s.handleLeftMid, s.handleRightMid, s.handleTopRight};
    }

    private static void assertMaps(Matrix m, float x, float y) {
        float[] p = {0, 0};
        m.mapPoints(p);
        assertEquals(x, p[0], 0.01);
        assertEquals(y, p[1], 0.01);
    }

    private static void assertCentre(RectF r, float x, float y) {
        assertEquals(x, r.centerX(), 0.01);
        assertEquals(y, r.centerY(), 0.01);
    }

    @Test
    public void stickerMoveScaleRotate() {
        StickerView s = sticker();
        // before comes from a separate sticker() call, so offsetting it leaves s untouched.
        RectF[] before = rects(sticker());
        // move must shift the matrix and every rectangle by the same (10,-5): the origin at
        // (100,100) goes to (110,95).
        s.move(10, -5);
        assertMaps(s.matrix, 110, 95);
        RectF[] after = rects(s);
        for (int i = 0; i < after.length; i++) {
            before[i].offset(10, -5);
            assertEquals(before[i], after[i]);
        }

        s = sticker();
        s.activeHandle = 2; // handleBottomLeft, (-125,75) from the centre: dragged to 1.5 times that
        // Scaling is about the centre (200,150). The handle at (75,225) moved by (-62.5,37.5) ends
        // up 1.5 times its offset away, so the 200x100 rect becomes 300x150 and the origin maps to
        // (50,75). The 25 px padding is not scaled, which puts the handle centre at the padded
        // corner (25,250).
        s.scale(-62.5f, 37.5f);
        assertEquals(300, s.stickerRect.width(), 0.01);
        assertEquals(150, s.stickerRect.height(), 0.01);
        assertCentre(s.stickerRect, 200, 150);
        assertMaps(s.matrix, 50, 75);
        assertCentre(s.handleBottomLeft, 25, 250);

        s = sticker();
        s.activeHandle = 3; // handleRightMid, (125,75) from the centre
        Matrix m = new Matrix(s.matrix);
        s.scale(-93.75f, -56.25f); // to 0.25: 50 px is 12.5% of baseScale
        // The drag to 0.25 of the size is refused entirely: rect, matrix and handle are unchanged.
        // The next drag, from the same start, to 0.35 (70 px wide) is applied, so the lower limit
        // lies between the two.
        assertEquals(new RectF(100, 100, 300, 200), s.stickerRect);
        assertEquals(m, s.matrix);
        assertEquals(at(325, 225), s.handleRightMid);
        s.scale(-81.25f, -48.75f); // to 0.35: 70 px is 17.5%
        assertEquals(70, s.stickerRect.width(), 0.01);

        s = sticker();
        // Rotating 90 degrees about (200,150) leaves stickerRect axis-aligned. It maps the origin
        // (100,100) to (250,50) and turns each handle a quarter turn, for example (75,225) to
        // (125,25).
        s.rotate(90);
        assertEquals(new RectF(100, 100, 300, 200), s.stickerRect);
        assertMaps(s.matrix, 250, 50);
        assertCentre(s.handleBottomLeft, 125, 25);
        assertCentre(s.handleLeftMid, 275, 25);
        assertCentre(s.handleRightMid, 125, 275);
        assertCentre(s.handleTopRight, 275, 275);
    }
}
