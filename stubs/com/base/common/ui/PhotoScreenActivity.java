// Shared stand-in screen for the maker's photo feature modules (editor, beauty, square, collage, blur, splash):
// shows the given photo(s) and a row of buttons; Save writes the picture as JPEG.
package com.base.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class PhotoScreenActivity extends Activity implements View.OnClickListener {
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private ArrayList<String> paths;
    private LinearLayout buttons;

    /** Opens screen {@code c} on {@code paths}; a negative {@code code} means a plain startActivity. */
    protected static void launch(Activity a, Class<?> c, ArrayList<String> paths, String out, int code, String action) {
        a.startActivityForResult(new Intent(a, c).setAction(action).putStringArrayListExtra("paths", paths)
                .putExtra("out", out).putExtra("code", code), code);
    }

    protected static void launch(Activity a, Class<?> c, String path, String out, int code, String action) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        launch(a, c, paths, out, code, action);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        paths = getIntent().getStringArrayListExtra("paths");
        if (paths == null) {
            paths = new ArrayList<>();
        }
        LinearLayout photos = new LinearLayout(this);
        for (String path : paths) {
            Bitmap b = decode(path, 2048 / paths.size());
            View v;
            if (b == null) {
                TextView t = new TextView(this);
                t.setText("Cannot open photo");
                t.setGravity(Gravity.CENTER);
                v = t;
            } else {
                bitmaps.add(b);
                ImageView i = new ImageView(this);
                i.setImageBitmap(b);
                v = i;
            }
            photos.addView(v, new LinearLayout.LayoutParams(0, -1, 1));
        }
        buttons = new LinearLayout(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(photos, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(buttons);
        setContentView(root);
        if (!bitmaps.isEmpty()) {
            button("Save", this).setId(1);
        }
        int code = getIntent().getIntExtra("code", -1);
        if (code >= 16 && code <= 19) {
            button("Reselect", this).setId(2);
            button("Camera", this).setId(3);
        }
    }

    private static Bitmap decode(String path, int max) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > max) {
            o.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, o);
    }

    protected Button button(String label, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(l);
        buttons.addView(b, new LinearLayout.LayoutParams(0, -2, 1));
        return b;
    }

    /** Adds a button that hands the input photo to another module: stores its path under {@code key}, broadcasts {@code action}. */
    protected void handOff(String label, final String key, final String action) {
        button(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(PhotoScreenActivity.this).edit()
                        .putString(key, paths.get(0)).apply();
                sendBroadcast(new Intent(action));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 1) {
            save();
            return;
        }
        if (v.getId() == 2) {
            setResult(17, new Intent("reselect_image_Action"));
        } else {
            setResult(18, new Intent("go_to_camera_action"));
        }
        finish();
    }

    /** The shown picture: the photo, or the photos side by side at a common height. */
    private Bitmap picture() {
        if (bitmaps.size() == 1) {
            return bitmaps.get(0);
        }
        int h = Integer.MAX_VALUE;
        int w = 0;
        for (Bitmap b : bitmaps) {
            h = Math.min(h, b.getHeight());
        }
        for (Bitmap b : bitmaps) {
            w += b.getWidth() * h / b.getHeight();
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        int x = 0;
        for (Bitmap b : bitmaps) {
            int bw = b.getWidth() * h / b.getHeight();
            c.drawBitmap(b, null, new Rect(x, 0, x + bw, h), new Paint(Paint.FILTER_BITMAP_FLAG));
            x += bw;
        }
        return out;
    }

    private void save() {
        String out = getIntent().getStringExtra("out");
        File f = out != null ? new File(out) : FileUtils.getOutputFile();
        try (FileOutputStream s = new FileOutputStream(f)) {
            if (!picture().compress(Bitmap.CompressFormat.JPEG, 95, s)) {
                throw new IOException();
            }
        } catch (IOException e) {
            Toast.makeText(this, "Cannot save photo", Toast.LENGTH_SHORT).show();
            return;
        }
        sendBroadcast(new Intent("receiver_finish"));
        setResult(RESULT_OK);
        finish();
    }
}
