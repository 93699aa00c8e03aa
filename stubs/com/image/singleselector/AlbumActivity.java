// Stand-in for the maker's album module (com.image.singleselector): single pick, guide + pick,
// or browse-only, by the "mode" extra set in AlbumOpener.
package com.image.singleselector;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.image.singleselector.util.PhotoList;

public class AlbumActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra("mode");
        if ("browse".equals(mode)) {
            PhotoList.show(this, getIntent().getStringExtra("folder"), null, ListView.CHOICE_MODE_NONE);
        } else if ("guide".equals(mode)) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(this);
            image.setImageResource(getIntent().getIntExtra("image", 0));
            root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
            TextView title = new TextView(this);
            title.setText(getIntent().getStringExtra("title"));
            title.setTextSize(22);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);
            TextView text = new TextView(this);
            text.setText(getIntent().getStringExtra("text"));
            root.addView(text);
            Button start = new Button(this);
            start.setText("Start");
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoList.pickOne(AlbumActivity.this);
                }
            });
            root.addView(start);
            setContentView(root);
        } else {
            PhotoList.pickOne(this);
        }
    }
}
