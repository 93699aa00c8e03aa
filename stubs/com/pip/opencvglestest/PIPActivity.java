// Stand-in for the maker's picture-in-picture module (camera + OpenCV/OpenGL), which this build does not have:
// just says so.
package com.pip.opencvglestest;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class PIPActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        TextView t = new TextView(this);
        t.setText("Picture-in-picture needs the camera and OpenGL, which this build does not have.");
        t.setGravity(Gravity.CENTER);
        t.setPadding(48, 48, 48, 48);
        setContentView(t);
    }
}
