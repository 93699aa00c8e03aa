// Stand-in for the maker's gallery modules: the photo list shared by the three pickers.
package com.image.singleselector.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PhotoList {
    /**
     * Sets the activity's content to a list of the images (newest first) in folder, or in
     * DCIM and Pictures when folder is null; header (may be null) goes above the list.
     * Items are Files. choiceMode is a ListView.CHOICE_MODE_*.
     */
    public static ListView show(final Activity a, String folder, View header, final int choiceMode) {
        ArrayList<File> files = new ArrayList<>();
        if (folder == null) {
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        } else {
            File f = new File(folder);
            collect(f.isAbsolute() ? f : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder), files);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File x, File y) {
                return Long.compare(y.lastModified(), x.lastModified());
            }
        });
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        if (header != null) {
            root.addView(header);
        }
        final int px = (int) DensityUtils.dpToPx(a, 64);
        ListView list = new ListView(a);
        list.setChoiceMode(choiceMode);
        list.setAdapter(new ArrayAdapter<File>(a, 0, files) {
            @Override
            public View getView(int pos, View view, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) view;
                if (row == null) {
                    row = new CheckedTextView(a);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setCompoundDrawablePadding(px / 4);
                    row.setPadding(px / 4, px / 8, px / 4, px / 8);
                    if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
                        TypedArray t = a.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
                        row.setCheckMarkDrawable(t.getResourceId(0, 0));
                        t.recycle();
                    }
                }
                File f = getItem(pos);
                row.setText(f.getName());
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getPath(), o);
                o.inJustDecodeBounds = false;
                o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / px);
                Bitmap b = BitmapFactory.decodeFile(f.getPath(), o);
                BitmapDrawable d = null;
                if (b != null) {
                    d = new BitmapDrawable(a.getResources(), b);
                    int m = Math.max(b.getWidth(), b.getHeight());
                    d.setBounds(0, 0, px * b.getWidth() / m, px * b.getHeight() / m);
                }
                row.setCompoundDrawables(d, null, null, null);
                return row;
            }
        });
        TextView empty = new TextView(a);
        empty.setText("No photos");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        list.setEmptyView(empty);
        a.setContentView(root);
        return list;
    }

    /** Single pick: shows all photos; a tap ends the screen with that one path. */
    public static void pickOne(final Activity a) {
        show(a, null, null, ListView.CHOICE_MODE_NONE).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                ArrayList<String> r = new ArrayList<>();
                r.add(((File) parent.getItemAtPosition(pos)).getAbsolutePath());
                finish(a, r);
            }
        });
    }

    /** Ends the picker with RESULT_OK and the paths in "select_result". */
    public static void finish(Activity a, ArrayList<String> paths) {
        a.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        a.finish();
    }

    private static void collect(File dir, ArrayList<File> out) {
        File[] fs = dir.listFiles();
        if (fs == null) {
            return;
        }
        for (File f : fs) {
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, out);
            } else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                out.add(f);
            }
        }
    }
}
