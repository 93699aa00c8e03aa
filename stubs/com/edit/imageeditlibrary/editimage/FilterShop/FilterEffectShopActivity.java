// Stand-in for the editor module's filter/sticker shop: a list of the filters and sticker packs;
// a tap broadcasts the choice to the home screen and closes.
package com.edit.imageeditlibrary.editimage.FilterShop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

public class FilterEffectShopActivity extends Activity {
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        section("Filters", "click_filter_",
                "Mellow", "Blonde", "Vibrant", "Seaside", "Foodie", "Chromatic", "Minimumism", "Season");
        section("Stickers", "apply_store_", "Emoji", "Face", "Glass", "Love", "Flicker", "Star");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void section(String header, final String actionPrefix, String... names) {
        TextView h = new TextView(this);
        h.setText(header);
        h.setTextSize(20);
        h.setPadding(16, 16, 16, 16);
        list.addView(h);
        for (final String name : names) {
            Button b = new Button(this);
            b.setText(name);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent(actionPrefix + name.toLowerCase(Locale.ROOT)));
                    finish();
                }
            });
            list.addView(b);
        }
    }
}
