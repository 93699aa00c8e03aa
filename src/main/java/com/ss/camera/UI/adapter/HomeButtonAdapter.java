/*
 * Builds nine coloured text buttons in code. onBindViewHolder gives each button its feature id,
 * label and colour from three parallel arrays indexed by position. Every click goes to the single
 * public onButtonClickListener, which can tell the buttons apart by view id. Button height depends
 * on the screen ratio passed in at construction.
 */
package com.ss.camera.UI.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.camera.MainActivity;
import com.stronger.mooca.R;

/**
 * The nine feature buttons of the home page. Each button view carries its feature's id, so the
 * click listener can tell them apart.
 */
public class HomeButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three arrays are parallel and must keep the same length and order, since getItemCount
     * uses only the length of IDS.
     */
    private static final int[] IDS = {R.id.photo_edit, R.id.beauty, R.id.collage, R.id.square_photo,
            R.id.blur_photo, R.id.splash_photo, R.id.pip, R.id.albums, R.id.more_app};
    private static final String[] NAMES = {"Edit", "Beauty", "Collage", "Square", "Blur", "Splash", "PIP",
            "Albums", "More app"};
    private static final String[] COLORS = {"#FF5C6BC0", "#FFEC407A", "#FF26A69A", "#FF7E57C2", "#FF42A5F5",
            "#FFEF5350", "#FF8D6E63", "#FF66BB6A", "#FF78909C"};

    /**
     * May be null, in which case clicks are ignored; it is read at click time, so it can be set
     * after the views exist.
     */
    public View.OnClickListener onButtonClickListener;
    private final MainActivity activity;
    private final float screenRatio;

    public HomeButtonAdapter(MainActivity activity, float screenRatio) {
        this.activity = activity;
        this.screenRatio = screenRatio;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        // Taller buttons on tall screens.
        float density = activity.getResources().getDisplayMetrics().density;
        // A ratio above 1.9 gives 72 dp and anything else 56 dp, e.g. 144 or 112 px at density 2.
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((screenRatio > 1.9 ? 72 : 56) * density)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClick(v);
                }
            }
        });
        return new RecyclerView.ViewHolder(button) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView button = (TextView) holder.itemView;
        // The id is set at bind time, so a recycled view takes the id of its new position.
        button.setId(IDS[position]);
        button.setText(NAMES[position]);
        button.setBackgroundColor(Color.parseColor(COLORS[position]));
    }

    @Override
    public int getItemCount() {
        return IDS.length;
    }
}
