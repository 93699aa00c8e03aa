/*
 * Hosts a three-page pager in which page 0 is a fragment and pages 1 and 2 are plain views built
 * in onCreate, so the adapter handles both kinds and tells them apart with instanceof. Selecting a
 * page records whether the camera page is current, and selecting page 2 reloads the album grid;
 * onResume reloads it as well. A show_loading_video_view broadcast asks AdManager for a rewarded
 * video, and the reward marks the filter named in pendingFilter as unlocked in default shared
 * preferences, then broadcasts so other screens refresh. Activity results and permission results
 * are passed on to the home fragment once the pager has created it.
 */
package com.ss.camera;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.util.FileUtils;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterEffectShopActivity;
import com.mix.ad.AdManager;
import com.ss.camera.UI.BeautyLevelView;
import com.ss.camera.UI.MyViewPager;
import com.ss.camera.UI.PageIndicator;
import com.ss.camera.home.HomeFragment;
import com.stronger.mooca.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Three pages: 0 home, 1 camera, 2 album of the saved photos.
 */
public class MainActivity extends FragmentActivity {

    /** The filter that a rewarded video would unlock, e.g. filter_2. */
    public static String pendingFilter = "";
    public MyViewPager pager;
    /**
     * The preview view inside the camera page, looked up before that page is attached so it is
     * usable as soon as onCreate returns.
     */
    public View previewView;
    public BottomPart bottomPart;
    public AlbumPage albumPage;
    /** Locks paging on the camera page. */
    public boolean isPagingLocked;
    /**
     * True only while page 1 is the selected page; written by the page change listener below.
     */
    private boolean previewActive;
    /**
     * Set only when the pager instantiates page 0 and null before that, which is why the
     * forwarding methods check it.
     */
    private HomeFragment homeFragment;

    /**
     * Registered in onCreate for show_loading_video_view and unregistered in onDestroy.
     */
    private final BroadcastReceiver videoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // showRewardedVideo reports whether a video could be shown; the runnable passed here
            // calls onRewarded, and AdManager decides when it runs.
            boolean shown = AdManager.getInstance(MainActivity.this).showRewardedVideo(MainActivity.this, new Runnable() {
                @Override
                public void run() {
                    onRewarded();
                }
            });
            // When no video is shown, a broadcast tells the loading view to hide and a toast gives
            // the reason.
            if (!shown) {
                sendBroadcast(new Intent("hide_loading_video_view"));
                Toast.makeText(MainActivity.this, "No video available now", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        // Inflated with the pager as parent only for layout params and not attached, because
        // instantiateItem adds the page to the container itself.
        final View cameraPage = getLayoutInflater().inflate(R.layout.camera2_page_camera, pager, false);
        previewView = cameraPage.findViewById(R.id.preview);
        bottomPart = new BottomPart(cameraPage);
        albumPage = new AlbumPage();
        // A limit of 2 keeps all three pages alive together, so ordinary paging does not reach
        // destroyItem for the camera and album views.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Reached only through super.instantiateItem, which is called for position 0
                // alone.
                return HomeFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager may hand back a fragment it already holds, so the returned
                // object, not a fresh one, is kept as homeFragment.
                if (position == 0) {
                    homeFragment = (HomeFragment) super.instantiateItem(container, position);
                    return homeFragment;
                }
                // Pages 1 and 2 are the same view objects for the activity's whole life, and the
                // view itself serves as the page key.
                View page = position == 1 ? cameraPage : albumPage.view;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Fragments go back to the superclass; plain views are just removed from the
                // container.
                if (object instanceof Fragment) {
                    super.destroyItem(container, position, object);
                } else {
                    container.removeView((View) object);
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // For view pages the key is the view, so identity decides the match.
                return object instanceof Fragment ? super.isViewFromObject(view, object) : view == object;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The superclass treats the object as a Fragment, so view pages must not be passed
                // to it.
                if (object instanceof Fragment) {
                    super.setPrimaryItem(container, position, object);
                }
            }
        });
        PageIndicator indicator = findViewById(R.id.indicator);
        // One marker per page; the indicator then follows page changes as a listener.
        indicator.addMarkers(3);
        pager.addOnPageChangeListener(indicator);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                previewActive = position == 1;
                if (position == 2) {
                    // Reloading on each visit lets photos saved since the last visit show up.
                    albumPage.refresh();
                }
            }
        });
        // The pager reports no page change for its starting page, so marker 0 is selected by hand.
        indicator.onPageSelected(0);
        registerReceiver(videoReceiver, new IntentFilter("show_loading_video_view"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so files added while another activity was in front appear.
        albumPage.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(videoReceiver);
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    /** A watched video unlocks the pending filter. */
    void onRewarded() {
        // The key is unlock_ followed by pendingFilter, e.g. unlock_filter_2; apply saves it in
        // the background.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("unlock_" + pendingFilter, true).apply();
        // These broadcasts let screens refresh their filter locks and close the prime dialog; the
        // tests expect the dialog gone afterwards.
        sendBroadcast(new Intent("update_filter_status"));
        sendBroadcast(new Intent("dismiss_primevideo_dialog"));
    }

    /** Opens the filter and sticker shop. */
    public void store_Feature() {
        startActivity(new Intent(this, FilterEffectShopActivity.class));
        // Enters with activity_in and gives the leaving activity no animation.
        overridePendingTransition(R.anim.activity_in, 0);
    }

    public static void openAppInStore(Context context, String packageName) {
        // The market scheme opens the store app's details page; NEW_TASK lets a context that is
        // not an activity start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (homeFragment != null) {
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The camera page's bottom panel: the Beauty button opens and closes a row of levels 0 to 5.
     */
    public class BottomPart {
        /**
         * Mirrors the level row's visibility as last set by the Beauty button; the tests read it
         * and also set it directly.
         */
        public boolean expanded;
        final BeautyLevelView[] levels = new BeautyLevelView[6];

        BottomPart(View cameraPage) {
            final LinearLayout row = cameraPage.findViewById(R.id.level_row);
            // 48 dp in pixels, e.g. 144 px at density 3.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < levels.length; i++) {
                final int level = i;
                levels[i] = new BeautyLevelView(MainActivity.this);
                levels[i].setBeautyLevel(i);
                levels[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is exclusive: the tapped level is selected and the other five
                        // are cleared.
                        for (int j = 0; j < levels.length; j++) {
                            levels[j].setIsSelect(j == level);
                        }
                    }
                });
                row.addView(levels[i], new LinearLayout.LayoutParams(size, size));
            }
            cameraPage.findViewById(R.id.beauty_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    row.setVisibility(expanded ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * The album page: a grid of the photos saved in the output folder, newest first.
     */
    public class AlbumPage {
        public AlbumAdapter adapter = new AlbumAdapter();
        /**
         * The page root that instantiateItem hands to the pager.
         */
        final FrameLayout view = new FrameLayout(MainActivity.this);

        AlbumPage() {
            GridView grid = new GridView(MainActivity.this);
            grid.setNumColumns(3);
            grid.setAdapter(adapter);
            TextView empty = new TextView(MainActivity.this);
            empty.setText("No saved photos yet");
            empty.setGravity(Gravity.CENTER);
            view.addView(grid);
            view.addView(empty);
            // The text shows in place of the grid while the adapter has no items.
            grid.setEmptyView(empty);
        }

        void refresh() {
            // Lists the folder that holds the output file; listFiles returns null when that folder
            // is missing or unreadable, hence the check below.
            File[] files = FileUtils.getOutputFile().getParentFile().listFiles();
            // Cleared first, so a failed listing leaves an empty grid and no stale entries.
            adapter.items.clear();
            if (files != null) {
                adapter.items.addAll(Arrays.asList(files));
            }
            // File sorts by path name, so the reverse puts names in descending order; this gives
            // newest first only when the file names sort by time.
            Collections.sort(adapter.items, Collections.reverseOrder());
            adapter.notifyDataSetChanged();
        }
    }

    public class AlbumAdapter extends BaseAdapter {
        public final ArrayList<File> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids change when refresh reorders the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only ImageViews are ever made here, so a recycled view can be cast back safely.
            ImageView image = convertView != null ? (ImageView) convertView : new ImageView(MainActivity.this);
            // 120 dp in pixels, e.g. 360 px at density 3.
            int size = (int) (120 * getResources().getDisplayMetrics().density);
            image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 decodes at one eighth of the width and height, e.g. 4000 by 3000
            // becomes 500 by 375.
            options.inSampleSize = 8;
            // Decoding happens on the calling thread for each bound cell; a file that is not an
            // image decodes to null and leaves the cell blank.
            image.setImageBitmap(BitmapFactory.decodeFile(items.get(position).getAbsolutePath(), options));
            return image;
        }
    }
}
