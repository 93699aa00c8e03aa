/*
 * Runs the home page of the camera app's pager. It shows a grid of feature buttons plus beauty,
 * filter and sticker cards, and sends each tap to an image picker or a feature activity. onAttach
 * stores the host MainActivity and the screen ratio, onCreateView inflates a layout once and
 * caches it, and onActivityCreated wires fonts and listeners a single time. The request codes
 * handed to pickers are matched in onActivityResult, which sets a preference flag and starts the
 * matching editor with the first chosen image. A broadcast receiver, registered in onCreate and
 * removed in onDestroy, lets other screens switch pages, launch filters, drive the video-ad dialog
 * and refresh the status icons.
 */
package com.ss.camera.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.util.AppConfig;
import com.base.common.util.FileUtils;
import com.blur.blurphoto.activity.BlurMainActivity;
import com.blur.blurphoto.activity.BlurStartActivity;
import com.collage.photolib.collage.PuzzleActivity;
import com.color.splash.colorsplash.activity.SplashMainActivity;
import com.color.splash.colorsplash.activity.SplashStartActivity;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.edit.imageeditlibrary.editimage.util.ScreenUtils;
import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.image.singleselector.util.AlbumOpener;
import com.image.singleselector.util.DensityUtils;
import com.lzy.okgo.OkGo;
import com.mix.ad.AdListener;
import com.mix.ad.AdLoader;
import com.mix.ad.AdManager;
import com.picture.squarephoto.SquarePhotoActivity;
import com.pip.opencvglestest.PIPActivity;
import com.progress.loading.rotate.RotateLoading;
import com.ss.camera.MainActivity;
import com.ss.camera.NetworkUtils;
import com.ss.camera.SettingActivity;
import com.ss.camera.Sticker.StickerResources;
import com.ss.camera.UI.NumberProgressBar;
import com.ss.camera.UI.adapter.HomeButtonAdapter;
import com.ss.camera.UI.adapter.MarginItemDecoration;
import com.ss.camera.state.CameraState;
import com.stronger.mooca.R;
import com.umeng.analytics.MobclickAgent;

import image.beauty.com.colordemo.BlurPhotoActivity;
import image.beauty.com.colordemo.SplashActivity;
import image.beauty.com.imagebeauty.BeautyActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment whose state lives in fields shared by the lifecycle callbacks, the click listeners and
 * the receiver. A null mainActivity is the guard most entry points use to do nothing once the
 * fragment is detached.
 */
public final class HomeFragment extends Fragment {

    /**
     * Set in onAttach by casting the attach context, so the host must be a MainActivity or
     * attaching throws ClassCastException. Cleared in onDetach, which makes the receiver,
     * openFeature and several click listeners return without acting.
     */
    public MainActivity mainActivity;
    /**打开功能来源- Edit*/
    private static final int FROM_EDIT_FEATURE = 274;
    /**打开功能来源- Collage*/
    private static final int FROM_COLLAGE_FEATURE = 275;
    /**打开功能来源- Beauty*/
    private static final int FROM_BEAUTY_FEATURE = 280;
    /**打开功能来源- Square*/
    private static final int FROM_SQUARE_FEATURE = 279;
    /**Index of the last requested feature*/
    public int pageIndex;
    /**
     * Screen height divided by width, computed once in onAttach. For example, 2160 by 1080 pixels
     * gives 2.0, which is above 1.9 and picks the tall layout, while 1920 by 1080 gives about 1.78
     * and picks the normal one. The value is also passed to HomeButtonAdapter.
     */
    public float screenRatio;
    private final String TAG = "LeftFragment";
    /**
     * Request code for the storage permission. requestFeaturePermission and
     * onRequestPermissionsResult tell the two permission flows apart by comparing against this
     * value and cameraPermissionCode, so the two numbers must stay different.
     */
    private final int storagePermissionCode = 4;
    private final int cameraPermissionCode = 5;
    /**
     * Result of the latest native ad load in either download dialog. A non-null loader means an ad
     * is placed in the dialog, which switches the dialog to the close icon shown over the ad. Each
     * new dialog overwrites it.
     */
    AdLoader adLoader;
    /**Whether an ad is shown in the download dialog*/
    boolean adShown = false;
    /**
     * Spinner inside the video-ad dialog. It is reassigned on every showPrimeDialog call and
     * started or stopped by the receiver. The receiver null-checks it because it stays null until
     * the first dialog is built.
     */
    RotateLoading loadingView;
    /**
     * The most recent download dialog, replaced by each showFilterDownloadDialog or
     * showStickerDownloadDialog call. Its close buttons dismiss it through this field, and its
     * dismiss listener cancels the OkGo request tagged with the pack index.
     */
    Dialog downloadDialog;
    /**
     * Video-ad dialog built by showPrimeDialog. The receiver dismisses it on the
     * dismiss_primevideo_dialog action, and it stays null until the first call.
     */
    Dialog primeDialog;
    /**
     * Parts of the video-ad dialog that the receiver swaps between. The watch-video row hides and
     * the loading row shows while a video loads, and the reverse happens when
     * hide_loading_video_view arrives.
     */
    LinearLayout watchVideoLayout, loadingLayout;

    /**
     * Default shared preferences, fetched in onCreate. They hold the download_*, unlock_*,
     * beauty_* and edit_* flags that decide icon images and whether pickers open with a guide.
     */
    SharedPreferences prefs;
    /**
     * One editor reused for every write. Each put is followed by apply, which updates the
     * in-memory values at once and writes to disk in the background, so reads of prefs right after
     * a put already see the new value.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Set to true when the user leaves through the permission tip's Ok button to the app settings
     * screen. onStart only resets it to false.
     */
    private boolean returnedFromSettings;

    /**
     * Status badges on the filter and sticker cards. They are looked up in onActivityCreated,
     * which runs before onResume, so refreshStatusIcons can set images on them. Their click
     * listeners open the pickers for the matching packs.
     */
    ImageView mellowIcon, blondeIcon, vibrantIcon, emojiIcon, faceIcon, glassIcon, loveIcon, flickerIcon, starIcon;
    /**
     * View inflated by the first onCreateView and returned again on later calls, so fonts and
     * listeners set once in onActivityCreated stay on the view that is shown.
     */
    private View contentView;
    /**
     * Folder names for the sticker packs, indexed by the sticker index in
     * showStickerDownloadDialog. Entries 1 to 6 match the folder names refreshStatusIcons checks
     * under Scamera/Sticker.
     */
    String[] stickerNames = {"stamp", "emojis", "face", "glass", "heart", "shines", "stars"};
    /**
     * Dialog logos indexed in parallel with stickerNames. Both arrays have seven entries, so a
     * sticker index outside 0 to 6 throws ArrayIndexOutOfBoundsException in
     * showStickerDownloadDialog.
     */
    int[] stickerIcons = {R.drawable.camera2_emoji, R.drawable.camera2_emoji, R.drawable.camera2_face,
                    R.drawable.camera2_glass, R.drawable.camera2_love, R.drawable.camera2_flicker, R.drawable.camera2_star };
    /**
     * Views of the video-ad dialog, reassigned by each showPrimeDialog call.
     */
    ImageView primeLogo, primeClose;
    LinearLayout primeLayout;

    /**
     * 创建实例对象
     *
     * @return 左页Fragment
     */
    public static HomeFragment newInstance() {
        // Returns a bare instance with no arguments bundle. Everything the fragment needs comes
        // from its host in onAttach and from preferences.
        return new HomeFragment();
    }

    /**
     * Registers the receiver and loads preferences. onAttach runs before this, so mainActivity is
     * normally already set. The receiver stays registered until onDestroy, even while the view is
     * gone, which is why its handlers check for null first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lists every action the receiver branches on. An action handled in onReceive but missing
        // here would never be delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_finish");
        filter.addAction("camera_x_to_camera");
        filter.addAction("edit_to_beauty");
        filter.addAction("beauty_to_edit");
        filter.addAction("click_filter_mellow");
        filter.addAction("click_filter_blonde");
        filter.addAction("click_filter_vibrant");
        filter.addAction("click_filter_seaside");
        filter.addAction("click_filter_foodie");
        filter.addAction("click_filter_chromatic");
        filter.addAction("click_filter_minimumism");
        filter.addAction("click_filter_season");
        filter.addAction("dismiss_primevideo_dialog");
        filter.addAction("show_loading_video_view");
        filter.addAction("hide_loading_video_view");
        filter.addAction("update_filter_status");
        filter.addAction("update_status");
        filter.addAction("apply_store_emoji");
        filter.addAction("apply_store_face");
        filter.addAction("apply_store_glass");
        filter.addAction("apply_store_love");
        filter.addAction("apply_store_flicker");
        filter.addAction("apply_store_star");

        // Registered on the activity context, so onDestroy must unregister it from the same
        // activity. Skipping that leaks the receiver, and the system logs an error when the
        // activity is destroyed.
        getActivity().registerReceiver(receiver, filter);
        // Both branches give the same default preferences. The fallback covers the case where
        // onAttach has not stored a MainActivity.
        if (mainActivity != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            prefsEditor = prefs.edit();
        } else {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefsEditor = prefs.edit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the page becomes visible, so downloads, unlocks or prime status changed
        // on other screens show up on the badges.
        refreshStatusIcons();

    }

    /**
     * Works in two phases. First it copies prime status and the presence of pack folders on
     * internal storage into preference flags, then it maps those flags to badge images. The flags
     * are only ever set to true here, so deleting a folder afterwards does not turn a badge back.
     * Sticker badges have two states (apply or free); filter badges have a third state, the prime
     * mark.
     */
    private void refreshStatusIcons() {

        // A prime month marks filters 2, 1 and 7 as unlocked. Further down, these keys feed the
        // mellow, blonde and vibrant badges, so all three show at least the free badge.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_prime_month", false)) {
            prefsEditor.putBoolean("unlock_filter_2", true).apply();
            prefsEditor.putBoolean("unlock_filter_1", true).apply();
            prefsEditor.putBoolean("unlock_filter_7", true).apply();
        }

        // A pack counts as downloaded when its folder exists under the app's internal files
        // directory. The folder names are the same as stickerNames entries 1 to 6.
        File emoji = new File(getActivity().getFilesDir() + File.separator + "Scamera/Sticker/emojis");
        File face = new File(getActivity().getFilesDir() + File.separator + "Scamera/Sticker/face");
        File glass = new File(getActivity().getFilesDir() + File.separator + "Scamera/Sticker/glass");
        File love = new File(getActivity().getFilesDir() + File.separator + "Scamera/Sticker/heart");
        File flicker = new File(getActivity().getFilesDir() + File.separator + "Scamera/Sticker/shines");
        File star = new File(getActivity().getFilesDir() + File.separator + "Scamera/Sticker/stars");
        // Each found folder records a download_* flag. Because the flag persists, a pack keeps its
        // apply badge even if a later check finds no folder.
        if (emoji.exists()) {
            prefsEditor.putBoolean("download_emoji", true).apply();
        }
        if (face.exists()) {
            prefsEditor.putBoolean("download_face", true).apply();
        }
        if (glass.exists()) {
            prefsEditor.putBoolean("download_glass", true).apply();
        }
        if (love.exists()) {
            prefsEditor.putBoolean("download_love", true).apply();
        }
        if (flicker.exists()) {
            prefsEditor.putBoolean("download_flicker", true).apply();
        }
        if (star.exists()) {
            prefsEditor.putBoolean("download_star", true).apply();
        }
        // Filter packs use their own folders under filter/, checked the same way as the sticker
        // folders above.
        File mellowfilter = new File(getActivity().getFilesDir() + File.separator + "filter/portrait_m");
        File blondefilter = new File(getActivity().getFilesDir() + File.separator + "filter/portrait_b");
        File vibrantfilter = new File(getActivity().getFilesDir() + File.separator + "filter/outside_v");
        if (mellowfilter.exists()) {
            prefsEditor.putBoolean("download_mellow", true).apply();
        }
        if (blondefilter.exists()) {
            prefsEditor.putBoolean("download_blonde", true).apply();
        }
        if (vibrantfilter.exists()) {
            prefsEditor.putBoolean("download_vibrant", true).apply();
        }

        // A downloaded sticker pack gets the apply badge; any other state gets the free badge.
        if (prefs.getBoolean("download_emoji", false)) {
            emojiIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            emojiIcon.setImageResource(R.drawable.camera2_ic_free);
        }

        if (prefs.getBoolean("download_face", false)) {
            faceIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            faceIcon.setImageResource(R.drawable.camera2_ic_free);
        }

        if (prefs.getBoolean("download_glass", false)) {
            glassIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            glassIcon.setImageResource(R.drawable.camera2_ic_free);
        }

        if (prefs.getBoolean("download_love", false)) {
            loveIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            loveIcon.setImageResource(R.drawable.camera2_ic_free);
        }

        if (prefs.getBoolean("download_flicker", false)) {
            flickerIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            flickerIcon.setImageResource(R.drawable.camera2_ic_free);
        }

        if (prefs.getBoolean("download_star", false)) {
            starIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            starIcon.setImageResource(R.drawable.camera2_ic_free);
        }

        // Mellow has three states: downloaded gives apply, otherwise unlock_filter_2 gives free,
        // otherwise it gets the prime mark. For example, with is_prime_month true and no folder,
        // the unlock flag written above leads to the free badge.
        if (prefs.getBoolean("download_mellow", false)) {
            mellowIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            if (prefs.getBoolean("unlock_filter_2", false)) {
                mellowIcon.setImageResource(R.drawable.camera2_ic_free);
            } else {
                mellowIcon.setImageResource(R.drawable.filter_store_prime);
            }
        }

        // Blonde uses the same three-state rule, keyed on unlock_filter_1.
        if (prefs.getBoolean("download_blonde", false)) {
            blondeIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            if (prefs.getBoolean("unlock_filter_1", false)) {
                blondeIcon.setImageResource(R.drawable.camera2_ic_free);
            } else {
                blondeIcon.setImageResource(R.drawable.filter_store_prime);
            }
        }

        // Vibrant uses the same three-state rule, keyed on unlock_filter_7.
        if (prefs.getBoolean("download_vibrant", false)) {
            vibrantIcon.setImageResource(R.drawable.camera2_ic_apply);
        } else {
            if (prefs.getBoolean("unlock_filter_7", false)) {
                vibrantIcon.setImageResource(R.drawable.camera2_ic_free);
            } else {
                vibrantIcon.setImageResource(R.drawable.filter_store_prime);
            }
        }
    }

    /**
     * Removes the receiver registered in onCreate. It skips the call when no activity is attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }


    /**
     * Stores the host and measures the screen before onCreateView, which needs screenRatio to
     * choose the layout.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Multiplying by 1.0f forces float division. With plain ints, 1920 / 1080 would give 1
        // instead of about 1.78.
        screenRatio = dm.heightPixels * 1.0f / dm.widthPixels;
    }

    /**
     * Clearing the host here lets callbacks that arrive after detach see null and do nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the cached view with its listeners
        // still attached.
        if (contentView == null) {

            // Screens taller than 1.9 times their width get the tall layout variant; all others
            // get the standard one.
            if (screenRatio > 1.9) {
                contentView = inflater.inflate(R.layout.camera2_fragment_home_max, container, false);
            } else {
                contentView = inflater.inflate(R.layout.camera2_fragment_home, container, false);
            }
        }
        return contentView;
    }

    /**
     * Ensures onActivityCreated sets fonts and listeners only once per fragment instance, matching
     * the single cached contentView.
     */
    private boolean typefacePending = true;

    /**
     * The first time, opens the picker with a guide picture and text. onActivityResult sets
     * beauty_lipstick after a successful pick under code 281, so later taps open the plain picker.
     * The picker is started on the activity with request code 281.
     */
    private void openLipstick() {
        if (prefs.getBoolean("beauty_lipstick",false)) {
            AlbumOpener.openPicker(getActivity(),281);
        } else {
            AlbumOpener.openPickerWithGuide(getActivity(),281,R.mipmap.bg_lip,"Lipstick","Boost your facial appearance by adding lipstick efficiently and you will become a vibrant lady.");
        }
        // Sets the enter animation for the screen just started. This dereferences mainActivity
        // without a null check.
        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        // Records the tap as an analytics event.
        MobclickAgent.onEvent(mainActivity, "main_click_lipstick");
    }

    /**
     * Works like openLipstick, with request code 288 and the beauty_haircolor flag that
     * onActivityResult sets for that code.
     */
    private void openHairColor() {
        if (prefs.getBoolean("beauty_haircolor",false)) {
            AlbumOpener.openPicker(getActivity(),288);
        } else {
            AlbumOpener.openPickerWithGuide(getActivity(),288,R.mipmap.bg_hair,"Haircolor","Who said the color of your hair could only be black?Try any color you like.");
        }
        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(mainActivity, "main_click_hair_color");
    }

    /**
     * Same pattern, with request code 289 and the beauty_shadow flag.
     */
    private void openShadow() {
        if (prefs.getBoolean("beauty_shadow",false)) {
            AlbumOpener.openPicker(getActivity(),289);
        } else {
            AlbumOpener.openPickerWithGuide(getActivity(),289,R.mipmap.bg_shadow,"Shadow","Enhance the contour character of your face by adding just the proper shadow.");
        }
        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(mainActivity, "main_click_shadow");
    }

    /**
     * Same pattern, with request code 290 and the beauty_eyelash flag.
     */
    private void openEyelash() {
        if (prefs.getBoolean("beauty_eyelash",false)) {
            AlbumOpener.openPicker(getActivity(),290);
        } else {
            AlbumOpener.openPickerWithGuide(getActivity(),290,R.mipmap.bg_eyelash,"Eyelash","Give a perfect adjustment to your eyes by letting Mooca choose the right eyelash for you.");
        }
        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(mainActivity, "main_click_eyelash");
    }

    /**
     * Same pattern, with request code 291 and the beauty_eyebrow flag.
     */
    private void openEyebrow() {
        if (prefs.getBoolean("beauty_eyebrow",false)) {
            AlbumOpener.openPicker(getActivity(),291);
        } else {
            AlbumOpener.openPickerWithGuide(getActivity(),291,R.mipmap.bg_eyebrow,"Eyebrow","Creat a full and neat style of eybrow by using our professional software.");
        }
        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(mainActivity, "main_click_eyebrow");
    }

    /**
     * Same pattern, with request code 292 and the beauty_blush flag.
     */
    private void openBlush() {
        if (prefs.getBoolean("beauty_blush",false)) {
            AlbumOpener.openPicker(getActivity(),292);
        } else {
            AlbumOpener.openPickerWithGuide(getActivity(),292,R.mipmap.bg_blush,"Blush","Create a vibrant effect to your cheeks by using blush neatly and we will help you.");
        }
        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(mainActivity, "main_click_blush");
    }

    /**
     * Opens the settings screen only while a host is attached, and records the tap.
     */
    private void openSettings() {
        if (mainActivity != null) {
            startActivity(new Intent(mainActivity, SettingActivity.class));
            mainActivity.overridePendingTransition(R.anim.activity_in, 0);
            MobclickAgent.onEvent(mainActivity, "main_click_setting");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared before the work starts, so a second call on the same instance skips all setup.
        if (typefacePending) {
            typefacePending = false;
            ((TextView) contentView.findViewById(R.id.title_text1)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.title_text2)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.feature_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            // The "more" label gets the same font and opens the feature store through the host,
            // but only while attached.
            TextView moreText = contentView.findViewById(R.id.feature_more);
            moreText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainActivity != null)
                    mainActivity.store_Feature();
                }
            });
            ((TextView) contentView.findViewById(R.id.lipstick_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.haircolor_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.shadow_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.eyelash_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.eyebrow_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.blush_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.effect_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));

            ((TextView) contentView.findViewById(R.id.mellow_title)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.mellow_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.blonde_title)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.blonde_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.vibrant_title)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.vibrant_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.emoji_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.face_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.class_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.love_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.flicker_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));
            ((TextView) contentView.findViewById(R.id.star_text)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/colortube.otf"));


            // The banner opens a store listing for a fixed package name through
            // MainActivity.openAppInStore, and records an analytics event.
            contentView.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainActivity != null) {
                        MainActivity.openAppInStore(mainActivity, "com.camera.s9.camera");
                        MobclickAgent.onEvent(mainActivity, "main_click_ad");
                    }
                }
            });
            contentView.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettings();
                }
            });
            // The feature buttons are laid out as a vertical staggered grid with 4 columns.
            RecyclerView list = contentView.findViewById(R.id.rv_home_btn);
            HomeButtonAdapter adapter = new HomeButtonAdapter(mainActivity, screenRatio);
            StaggeredGridLayoutManager layoutManager =
                    new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

            list.setAdapter(adapter);
            list.setLayoutManager(layoutManager);
            // The margin dimension is a float in pixels, and the cast truncates it, so 12.75
            // becomes 12.
            int leftButtonMargin = (int) mainActivity.getResources().getDimension(R.dimen.left_button_margin);
            list.addItemDecoration(new MarginItemDecoration(leftButtonMargin));
            // FeatureHandler maps each button's view id to an openFeature index. The camera button
            // listener is set in the same branch.
            if (adapter.onButtonClickListener == null) {
                adapter.onButtonClickListener = new FeatureHandler();
                contentView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mainActivity != null) {
                            // Sets the CameraState flags before moving the pager to page 1, so the
                            // camera page sees them when it becomes current.
                            CameraState.switchToCamera = true;
                            CameraState.reopenCamera = true;
                            mainActivity.pager.setCurrentPage(1);
                        }
                    }
                });
            }
            // Beauty cards, each of which opens its own picker with a guide.
            lipstickLayout = contentView.findViewById(R.id.lipstick);
            hairColorLayout = contentView.findViewById(R.id.haircolor);
            shadowLayout = contentView.findViewById(R.id.shadow);
            eyelashLayout = contentView.findViewById(R.id.eyelash);
            eyebrowLayout = contentView.findViewById(R.id.eyebrow);
            blushLayout = contentView.findViewById(R.id.blush);

            // Badge views that refreshStatusIcons updates and that the apply_store_* broadcasts
            // click.
            mellowIcon = contentView.findViewById(R.id.download_mellow);
            blondeIcon = contentView.findViewById(R.id.download_blonde);
            vibrantIcon = contentView.findViewById(R.id.download_vibrant);
            emojiIcon = contentView.findViewById(R.id.download_emoji);
            faceIcon = contentView.findViewById(R.id.download_face);
            glassIcon = contentView.findViewById(R.id.download_glass);
            loveIcon = contentView.findViewById(R.id.download_love);
            flickerIcon = contentView.findViewById(R.id.download_flicker);
            starIcon = contentView.findViewById(R.id.download_star);

            lipstickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLipstick();
                }
            });
            hairColorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHairColor();
                }
            });
            shadowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShadow();
                }
            });
            eyelashLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEyelash();
                }
            });
            eyebrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEyebrow();
                }
            });
            blushLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBlush();
                }
            });
            // The unlock_filter_2 flag decides between the plain picker and the guided one. Both
            // use code 305, which onActivityResult handles by setting edit_filter_mellow and
            // opening the editor on the chosen image.
            mellowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_filter_2",false)) {
                        AlbumOpener.openPicker(getActivity(),305);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),305,R.drawable.filter_store_prime,"Mellow","The setting of a bright backlight is extremely important. Make your pictures standout with the Mellow effect");
                    }
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                }
            });
            // Same as mellow, using unlock_filter_1 and request code 306.
            blondeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_filter_1",false)) {
                        AlbumOpener.openPicker(getActivity(),306);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),306,R.drawable.filter_store_prime,"Blonde","The warm tone will make your pictures more charming. It is also a good effect for first time users.");
                    }
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                }
            });
            // Same as mellow, using unlock_filter_7 and request code 307.
            vibrantIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_filter_7",false)) {
                        AlbumOpener.openPicker(getActivity(),307);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),307,R.drawable.filter_store_prime,"Vibrant","The Vibrant effect contains a purple tone which helps to make the skin whiter and the color separation between female and male in the image.");
                    }
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);

                }
            });
            // Sticker badges work the same way. The unlock_emoji flag chooses between the plain
            // and guided picker, and code 293 leads onActivityResult to set edit_emoji and open
            // the editor.
            emojiIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_emoji", false)) {
                        AlbumOpener.openPicker(getActivity(),293);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),293,R.drawable.camera2_emoji,"Emoji Stamps","Get ready to enjoy more than 100 funny emojis in this store.");
                    }
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_page_emoji_stickers");

                }
            });
            // Uses the unlock_face flag and request code 294.
            faceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_face", false)) {
                        AlbumOpener.openPicker(getActivity(),294);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),294,R.drawable.camera2_face,"Facial Changer","It's really a fun way to see how you will look after getting older or younger.");
                    }
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_page_face_changer");
                }
            });
            // Uses the unlock_glass flag and request code 295.
            glassIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_glass", false)) {
                        AlbumOpener.openPicker(getActivity(),295);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),295,R.drawable.camera2_glass,"Funny Glass","Everyone looks cool with those fantastic glasses.");
                    }
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_page_funny_glass");
                }
            });
            // Uses the unlock_love flag and request code 296.
            loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_love", false)) {
                        AlbumOpener.openPicker(getActivity(),296);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),296,R.drawable.camera2_love,"Loving Clips","When there is something lovely near you, just attach these clips to capture your good mood.");
                    }
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_page_loving_clips");
                }
            });
            // Uses the unlock_flicker flag and request code 297.
            flickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_flicker", false)) {
                        AlbumOpener.openPicker(getActivity(),297);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),297,R.drawable.camera2_flicker,"Flickers","Put those flick stickers on the idle places around you to create the romantic scene.");
                    }

                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_page_flickers");
                }
            });
            // Uses the unlock_star flag and request code 304.
            starIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getBoolean("unlock_star", false) ) {
                        AlbumOpener.openPicker(getActivity(),304);
                    } else {
                        AlbumOpener.openPickerWithGuide(getActivity(),304,R.drawable.camera2_star,"Stars","No, this isn't a review. This is just our stars. BTW, let's start planting stars in your photos.");
                    }

                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_page_stars");
                }
            });
            // Each card body gets a listener object built with this fragment, separate from the
            // badge listeners above.
            contentView.findViewById(R.id.mellow).setOnClickListener(new MellowClickListener(this));
            contentView.findViewById(R.id.blonde).setOnClickListener(new BlondeClickListener(this));
            contentView.findViewById(R.id.vibrant).setOnClickListener(new VibrantClickListener(this));
            contentView.findViewById(R.id.emoji).setOnClickListener(new EmojiClickListener(this));
            contentView.findViewById(R.id.face).setOnClickListener(new FaceClickListener(this));
            contentView.findViewById(R.id.glass).setOnClickListener(new GlassClickListener(this));
            contentView.findViewById(R.id.love).setOnClickListener(new LoveClickListener(this));
            contentView.findViewById(R.id.flicker).setOnClickListener(new FlickerClickListener(this));
            contentView.findViewById(R.id.star).setOnClickListener(new StarClickListener(this));
            contentView.findViewById(R.id.more_filters).setOnClickListener(new MoreFiltersClickListener(this));
            contentView.findViewById(R.id.home_prime).setOnClickListener(new PrimeClickListener(this));

        }

    }

    /**
     * Shows the download dialog for a filter pack and starts downloading it.
     */
    void showFilterDownloadDialog(String url, final int index, String groupName, String downloadDir, String fileName) {
        // The dialog is built only when a network connection is reported; without one, a short
        // toast is all that appears.
        if (NetworkUtils.isConnected(getActivity())) {
            // A fresh dialog on each call. A transparent window background lets the layout's own
            // shape show.
            downloadDialog = new Dialog(getActivity());
            downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Looks up the platform title divider by resource name. findViewById returns null when
            // it is absent, hence the check before recoloring it.
            int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = downloadDialog.findViewById(dividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            View dialogView = View.inflate(getActivity(), R.layout.dialog_download_main, null);
            ImageView closeAd = dialogView.findViewById(R.id.close_ad);
            ImageView logo = dialogView.findViewById(R.id.logo);
            FrameLayout close = dialogView.findViewById(R.id.close);
            final TextView content = dialogView.findViewById(R.id.content);
            final NumberProgressBar progressBar = dialogView.findViewById(R.id.number_bar);
            LinearLayout adLayout = dialogView.findViewById(R.id.ad_layout);
            FrameLayout adFrame = dialogView.findViewById(R.id.frame_ad_layout);
            View adDivider = dialogView.findViewById(R.id.divider);
            downloadDialog.setContentView(dialogView);
            // Back can close the dialog but a tap outside cannot. Either way the dismiss listener
            // cancels the download.
            downloadDialog.setCancelable(true);
            downloadDialog.setCanceledOnTouchOutside(false);
            // Index 1 to 3 picks the mellow, blonde or vibrant logo. Any other index keeps the
            // layout's default image.
            if (index == 1) {
                logo.setImageResource(R.drawable.camera2_ic_mellow);
            } else if (index == 2) {
                logo.setImageResource(R.drawable.camera2_ic_blonde);
            } else if (index == 3) {
                logo.setImageResource(R.drawable.camera2_ic_vibrant);
            }
            // During a prime month no ad is requested. Otherwise the ad is loaded into adLayout,
            // and the result chooses which close control shows. Exactly one of closeAd and close
            // is visible in every branch.
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_prime_month", false)) {
                adLoader = AdManager.getInstance(getActivity().getApplicationContext())
                        .loadNativeAd(getActivity(), "download_sticker", adLayout, new AdListener() {
                            @Override
                            public void onAdClicked() {
                                // Clicks on the ad are counted with the pack index as the event
                                // parameter.
                                MobclickAgent.onEvent(getActivity(), "ad_homepage_click_para", String.valueOf(index));
                            }
                        });
                if (adLoader != null) {
                    adShown = true;
                    closeAd.setVisibility(View.VISIBLE);
                    adFrame.setVisibility(View.VISIBLE);
                    adDivider.setVisibility(View.VISIBLE);
                    close.setVisibility(View.GONE);
                    switch (index) {
                        case 1:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "mellow");
                            break;
                        case 2:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "blonde");
                            break;
                        case 3:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "vibrant");
                            break;
                        default:
                            break;
                    }
                } else {
                    adShown = false;
                    closeAd.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    adDivider.setVisibility(View.GONE);
                    close.setVisibility(View.VISIBLE);
                }
            } else {
                adShown = false;
                closeAd.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);
                adDivider.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            }
            // GET download tagged with the pack index. The same tag is what cancelTag uses on
            // dismiss, so closing the dialog aborts this request. downloadDir is passed as two
            // arguments, and the zip name is fileName plus ".zip", so "x" becomes "x.zip".
            OkGo.<File>get(url).tag(index).execute(new FilterGroupDownloadCallback(this, downloadDir, fileName + ".zip",
                    downloadDir, groupName, fileName, index, content, progressBar));
            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadDialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadDialog.dismiss();
                }
            });
            // Every dismissal, whether from a close control or the back key, stops the request. A
            // finished download leaves nothing to cancel.
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stop the download that was tagged with this index
                    OkGo.getInstance().cancelTag(index);
                }
            });
            // The window size is set after show. The width is 326 dp converted to pixels and
            // rounded, the height wraps content, and the window is centered. Exceptions, for
            // example when the host window is already gone, are printed and swallowed.
            try {
                downloadDialog.show();
                WindowManager.LayoutParams attributes = downloadDialog.getWindow().getAttributes();
                attributes.width = Math.round(DensityUtils.dpToPx(getActivity(), 326.0F));
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
                downloadDialog.getWindow().setAttributes(attributes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "No network", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the download dialog for a sticker pack and starts downloading it.
     */
    void showStickerDownloadDialog(final int index) {
        // Same flow as the filter dialog. Here the logo comes from stickerIcons, the analytics
        // names cover indexes 1 to 6, the URL and zip name come from StickerResources, and the zip
        // goes to the public Downloads/PhotoEditor folder.
        if (NetworkUtils.isConnected(getActivity())) {
            downloadDialog = new Dialog(getActivity());
            downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = downloadDialog.findViewById(dividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            View dialogView = View.inflate(getActivity(), R.layout.dialog_download_main, null);
            ImageView closeAd = dialogView.findViewById(R.id.close_ad);
            ImageView logo = dialogView.findViewById(R.id.logo);
            FrameLayout close = dialogView.findViewById(R.id.close);
            final TextView content = dialogView.findViewById(R.id.content);
            final NumberProgressBar progressBar = dialogView.findViewById(R.id.number_bar);
            LinearLayout adLayout = dialogView.findViewById(R.id.ad_layout);
            FrameLayout adFrame = dialogView.findViewById(R.id.frame_ad_layout);
            View adDivider = dialogView.findViewById(R.id.divider);
            downloadDialog.setContentView(dialogView);
            downloadDialog.setCancelable(true);
            downloadDialog.setCanceledOnTouchOutside(false);
            // The index must be 0 to 6, the length of stickerIcons and stickerNames.
            logo.setImageResource(stickerIcons[index]);
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_prime_month", false)) {
                adLoader = AdManager.getInstance(getActivity().getApplicationContext())
                        .loadNativeAd(getActivity(), "download_sticker", adLayout, new AdListener() {
                            @Override
                            public void onAdClicked() {
                                MobclickAgent.onEvent(getActivity(), "ad_homepage_click_para", String.valueOf(index));
                            }
                        });
                if (adLoader != null) {
                    adShown = true;
                    closeAd.setVisibility(View.VISIBLE);
                    adFrame.setVisibility(View.VISIBLE);
                    adDivider.setVisibility(View.VISIBLE);
                    close.setVisibility(View.GONE);
                    switch (index) {
                        case 1:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "emoji");
                            break;
                        case 2:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "face");
                            break;
                        case 3:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "glass");
                            break;
                        case 4:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "love");
                            break;
                        case 5:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "flicker");
                            break;
                        case 6:
                            MobclickAgent.onEvent(getActivity(), "ad_homepage_show_para", "star");
                            break;
                        default:
                            break;
                    }
                } else {
                    adShown = false;
                    closeAd.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    adDivider.setVisibility(View.GONE);
                    close.setVisibility(View.VISIBLE);
                }
            } else {
                adShown = false;
                closeAd.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);
                adDivider.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            }
            // URL, folder name, zip name and sticker folder are all looked up by the same index,
            // so those tables must stay in the same order.
            String url = StickerResources.getDownloadUrl(index);
            String stickerName = stickerNames[index];
            String zipName = StickerResources.zipNames[index];
            String stickerDir = StickerResources.getStickerDir(getActivity());
            // The download folder sits under public external storage, which is why openFeature
            // first asks for the storage write permission.
            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                    + "/PhotoEditor";
            File dir = new File(downloadDir);
            // Creates the whole folder chain when it is missing, before the request starts writing
            // into it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The callback gets the zip folder and name, the sticker folder and name, and the
            // dialog's text and progress bar, which it updates while the download runs.
            OkGo.<File>get(url).tag(index).execute(new SingleFilterDownloadCallback(this, downloadDir, zipName,
                    stickerDir, stickerName, index, content, progressBar));
            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadDialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadDialog.dismiss();
                }
            });
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stop the download that was tagged with this index
                    OkGo.getInstance().cancelTag(index);
                }
            });
            try {
                downloadDialog.show();
                WindowManager.LayoutParams attributes = downloadDialog.getWindow().getAttributes();
                attributes.width = Math.round(DensityUtils.dpToPx(getActivity(), 326.0F));
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
                downloadDialog.getWindow().setAttributes(attributes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "No network", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the dialog offering a video ad or prime to unlock a filter.
     */
    void showPrimeDialog(final Context context, final int index) {
        // Builds the unlock dialog on the given context and stores its views in fields, so the
        // receiver can switch it between the watch-video and loading states and dismiss it.
        View dialogView = View.inflate(context, R.layout.dialog_filter_primevideo, null);
        primeClose = dialogView.findViewById(R.id.close);
        primeLogo = dialogView.findViewById(R.id.logo);
        watchVideoLayout = dialogView.findViewById(R.id.watch_video);
        primeLayout = dialogView.findViewById(R.id.prime);
        loadingLayout = dialogView.findViewById(R.id.loading_layout);
        loadingView = dialogView.findViewById(R.id.loading);
        primeDialog = new Dialog(context);
        primeDialog.setContentView(dialogView);
        primeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = primeDialog.findViewById(dividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        // Only indexes 0, 1 and 6 have their own thumbnail; any other index keeps the layout's
        // default logo.
        switch (index) {
            case 0:
                primeLogo.setImageResource(R.drawable.ic_filter_videoad_thum1);
                break;
            case 1:
                primeLogo.setImageResource(R.drawable.ic_filter_videoad_thum2);
                break;
            case 6:
                primeLogo.setImageResource(R.drawable.ic_filter_videoad_thum7);
                break;
            default:
                break;
        }
        primeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primeDialog.dismiss();
            }
        });
        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which filter the video unlocks, as index plus one. Index 1 gives
                // "filter_2", which the update_filter_status branch maps to the mellow badge;
                // index 0 gives "filter_1" (blonde) and index 6 gives "filter_7" (vibrant).
                MainActivity.pendingFilter = "filter_" + (index + 1);
                // Sent as a broadcast that this fragment's own receiver handles, hiding the watch
                // row and starting the spinner.
                context.sendBroadcast(new Intent("show_loading_video_view"));
            }
        });
        // The prime row only closes the dialog.
        primeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primeDialog.dismiss();
            }
        });
        try {
            primeDialog.show();
            WindowManager.LayoutParams attributes = primeDialog.getWindow().getAttributes();
            attributes.width = Math.round(ScreenUtils.dpToPx(context, 306.0F));
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is centered vertically, 306 dp wide and wraps its content in height.
            attributes.gravity = Gravity.CENTER_VERTICAL;
            // The dialog is not cancelable, so it closes only through the close or prime rows or
            // the dismiss_primevideo_dialog broadcast.
            primeDialog.setCancelable(false);
            primeDialog.setCanceledOnTouchOutside(false);
            primeDialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开特效功能
     */
    public void openFeature(int feature) {
        // Works in two stages. The first switch checks the runtime permission the feature needs
        // and, when it is missing, starts a request and returns without launching. The second
        // switch launches the feature. Features 0 to 5 and 7 need storage writing, 6 needs the
        // camera and 8 needs nothing. After a grant, the user has to tap again, because nothing
        // here relaunches the feature.
        if (mainActivity != null) {
            // Remembers the requested feature index, even when a missing permission stops the
            // launch.
            pageIndex = feature;
            boolean permissionAllow = true;
            switch (pageIndex) {
                case 0 :
                case 1 :
                case 2 :
                case 3 :
                case 4 :
                case 5 :
                case 7 :
                    // Before Android M there are no runtime permissions, so permissionAllow stays
                    // true and the feature opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionState = ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            permissionAllow = false;
                        }
                    }
                    if (!permissionAllow) {
                        // When the system suggests a rationale, an explanatory dialog is shown
                        // first and the request follows when it is dismissed. Otherwise the
                        // request is made at once.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            requestFeaturePermission(storagePermissionCode);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storagePermissionCode);
                        }
                        return;
                    }
                    break;
                case 6 :
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionState = ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CAMERA);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            permissionAllow = false;
                        }
                    }
                    if (!permissionAllow) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.CAMERA)) {
                            requestFeaturePermission(cameraPermissionCode);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[] {Manifest.permission.CAMERA},
                                    cameraPermissionCode);
                        }
                        return;
                    }
                // When the camera permission is granted, control falls into default and leaves the
                // switch.
                default :
                    break;
            }
            // Set before launching, for every index that gets past the permission checks,
            // including 8 and the unsupported PIP case.
            CameraState.featureOpened = true;
            switch (feature) {
                case 0 : // Edit
                    // The single-image picker is started with code 274. onActivityResult answers
                    // that code by opening the editor on the first chosen image.
                    ImageSingleSelectorActivity.start(mainActivity, FROM_EDIT_FEATURE);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_click_edit");
                    break;
                case 1 : // Beauty
                    // Code 280 leads onActivityResult to open BeautyActivity.
                    ImageSingleSelectorActivity.start(mainActivity, FROM_BEAUTY_FEATURE);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_click_beauty");
                    break;
                case 2 :
                    // Collage
                    ImageSelectorActivity.start(mainActivity, FROM_COLLAGE_FEATURE);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_click_collage");
                    break;
                case 3 :
                    // Square
                    ImageSingleSelectorActivity.start(mainActivity, FROM_SQUARE_FEATURE);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_click_square");
                    break;
                case 4 :
                    // Blur
                    startActivity(new Intent(mainActivity, BlurStartActivity.class));
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_click_blur");
                    break;
                case 5 :
                    // Color Splash
                    startActivity(new Intent(mainActivity, SplashStartActivity.class));
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_click_splash");
                    break;
                case 6 :
                    // PIP
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mainActivity.startActivity(new Intent(mainActivity, PIPActivity.class));
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        MobclickAgent.onEvent(mainActivity, "main_click_PIP");
                    } else {
                        Toast.makeText(mainActivity, "Sorry, the device does not support",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7 :
                    // Camera Albums
                    AlbumOpener.openAlbum(getActivity(),null);

                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(mainActivity, "main_click_albums");
                    break;
                case 8 :
                    // Same store listing as the banner.
                    MainActivity.openAppInStore(mainActivity, "com.camera.s9.camera");
                    MobclickAgent.onEvent(mainActivity, "main_click_ad");
                    break;
                default :
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        // Only resets returnedFromSettings. Nothing is re-checked on return from the settings
        // screen.
        super.onStart();
        if (returnedFromSettings) {
            returnedFromSettings = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == storagePermissionCode) {
            if (!((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                showPermissionTip("Storage read/write permission is required to save photos");
            }
        } else if (requestCode == cameraPermissionCode) {
            if (!((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                showPermissionTip("Camera permission is required to preview");
            }
        }
    }

    /**
     * A non-cancelable alert. Ok opens this app's details page in system settings and marks
     * returnedFromSettings; Cancel just closes the alert. Any exception while building or showing
     * it, such as a missing context after detach, is printed and swallowed.
     */
    private void showPermissionTip(String msg) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle("Tip")
                    .setMessage(msg)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The settings action expects a "package:" URI naming this app.
                            settingsIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            startActivity(settingsIntent);
                            returnedFromSettings = true;
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows why the permission is needed, then requests it once the dialog is dismissed.
     *
     * @param permissionCode permission code
     */
    private void requestFeaturePermission(int permissionCode) {
        // Runtime permissions start at Android M, so on older versions there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] neededPermissions = null;
        String permissionTips = null;
        boolean requestPermission = false;
        // Only the two known codes set up a request. Any other code leaves requestPermission
        // false, so no dialog appears.
        if (permissionCode == storagePermissionCode) {
            neededPermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionTips = "Storage read/write permission is required to save photos";
            requestPermission = true;
        } else if (permissionCode == cameraPermissionCode) {
            neededPermissions = new String[] {Manifest.permission.CAMERA};
            permissionTips = "Camera permission is required to preview";
            requestPermission = true;
        }
        if (requestPermission) {
            final String[] requestPermissions = neededPermissions;
            final int requestCode = permissionCode;
            // The Ok button has no listener of its own and just dismisses. The dismiss listener
            // then makes the request, so any way of closing the dialog, the back key included,
            // triggers it.
            new AlertDialog.Builder(getContext())
                    .setTitle("Permission required")
                    .setMessage(permissionTips)
                    .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Make the request
                            ActivityCompat.requestPermissions(getActivity(), requestPermissions, requestCode);
                        }
                    })
                    .show();
        }
    }

    /**
     * Beauty card containers, looked up in onActivityCreated and given click listeners there.
     */
    private FrameLayout lipstickLayout;
    private FrameLayout hairColorLayout;
    private FrameLayout shadowLayout;
    private FrameLayout eyelashLayout;
    private FrameLayout eyebrowLayout;
    private FrameLayout blushLayout;

    /**
     * Routes cross-screen actions into this page. Each branch matches one action name registered
     * in onCreate. While no host is attached, every broadcast is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mainActivity != null) {
                String action = intent.getAction();
                if ("receiver_finish".equals(action)) {
                    // Returns to page 0 only when the shared config flag allows it and the pager
                    // is not already there.
                    if (AppConfig.backToHomeOnFinish && mainActivity.pager.getCurrentPage() != 0) {
                        mainActivity.pager.setCurrentPage(0);
                    }
                } else if ("camera_x_to_camera".equals(action)) {
                    CameraState.switchToCamera = true;
                    CameraState.reopenCamera = true;
                    mainActivity.pager.setCurrentPage(1);
                } else if ("edit_to_beauty".equals(action)) {
                    // Reopens the last edited image in the beauty screen. Nothing happens if no
                    // path was saved. The values 18 here and 16 in the next branch are the ones
                    // onActivityResult's reselect branch maps back to the beauty and edit pickers.
                    String editPath = prefs.getString("edit_file_path", null);
                    if (editPath != null) {
                        File outputFile = FileUtils.getOutputFile();
                        BeautyActivity.start(mainActivity, editPath, outputFile.getAbsolutePath(), 18,
                                        "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    }
                } else if ("beauty_to_edit".equals(action)) {
                    String beautyPath = prefs.getString("beauty_file_path", null);
                    if (beautyPath != null) {
                        File outputFile = FileUtils.getOutputFile();
                        EditImageActivity.start(mainActivity, beautyPath, outputFile.getAbsolutePath(), 16,
                                        "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                    }
                } else if ("click_filter_mellow".equals(action)) {
                    // Each click_filter_* action opens the single picker with codes 305 to 312.
                    // onActivityResult handles each of those by setting the matching edit_filter_*
                    // flag and opening the editor.
                    ImageSingleSelectorActivity.start(mainActivity, 305);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                }else if ("click_filter_blonde".equals(action)) {
                    ImageSingleSelectorActivity.start(mainActivity, 306);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                } else if ("click_filter_vibrant".equals(action)) {
                    ImageSingleSelectorActivity.start(mainActivity, 307);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                } else if ("click_filter_seaside".equals(action)) {
                    ImageSingleSelectorActivity.start(mainActivity, 308);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                } else if ("click_filter_foodie".equals(action)) {
                    ImageSingleSelectorActivity.start(mainActivity, 309);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                } else if ("click_filter_chromatic".equals(action)) {
                    ImageSingleSelectorActivity.start(mainActivity, 310);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                } else if ("click_filter_minimumism".equals(action)) {
                    ImageSingleSelectorActivity.start(mainActivity, 311);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                } else if ("click_filter_season".equals(action)) {
                    ImageSingleSelectorActivity.start(mainActivity, 312);
                    mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                } else if ("dismiss_primevideo_dialog".equals(action)) {
                    // The dialog may never have been created, so the dismiss is guarded.
                    if (primeDialog != null) {
                        primeDialog.dismiss();
                    }
                } else if ("show_loading_video_view".equals(action)) {
                    if (watchVideoLayout != null) {
                        watchVideoLayout.setVisibility(View.GONE);
                    }
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.start();
                    }
                } else if ("hide_loading_video_view".equals(action)) {
                    if (watchVideoLayout != null) {
                        watchVideoLayout.setVisibility(View.VISIBLE);
                    }
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.stop();
                    }
                } else if ("update_filter_status".equals(action)) {
                    // Turns the badge of the filter named in MainActivity.pendingFilter to free.
                    // pendingFilter is compared with equals on the field itself, so it must be
                    // non-null when this action arrives.
                    if (MainActivity.pendingFilter.equals("filter_1")) {
                        blondeIcon.setImageResource(R.drawable.camera2_ic_free);
                    } else if (MainActivity.pendingFilter.equals("filter_2")) {
                        mellowIcon.setImageResource(R.drawable.camera2_ic_free);
                    } else if (MainActivity.pendingFilter.equals("filter_7")) {
                        vibrantIcon.setImageResource(R.drawable.camera2_ic_free);
                    }
                } else if ("update_status".equals(action)) {
                    // Runs the full file and flag check again, the same one onResume runs.
                    refreshStatusIcons();
                } else if ("apply_store_emoji".equals(action)) {
                    // The apply_store_* actions click the badge, so they follow the same unlock
                    // check, picker and request code as a tap by the user.
                    if (emojiIcon != null) {
                        emojiIcon.performClick();
                    }
                } else if ("apply_store_face".equals(action)) {
                    if (faceIcon != null) {
                        faceIcon.performClick();
                    }
                } else if ("apply_store_glass".equals(action)) {
                    if (glassIcon != null) {
                        glassIcon.performClick();
                    }
                } else if ("apply_store_love".equals(action)) {
                    if (loveIcon != null) {
                        loveIcon.performClick();
                    }
                } else if ("apply_store_flicker".equals(action)) {
                    if (flickerIcon != null) {
                        flickerIcon.performClick();
                    }
                } else if ("apply_store_star".equals(action)) {
                    if (starIcon != null) {
                        starIcon.performClick();
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mainActivity != null) {
            if (mainActivity.pager != null && mainActivity.pager.getCurrentPage() == 2) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                //选择照片路径
                ArrayList<String> photo_path = null;
                // Codes 1 to 4 open the blur and splash screens; the feature codes come from
                // openFeature; 281 to 312 come from the card pickers and the click_filter
                // broadcasts.
                switch (requestCode) {
                    case 1 :
                        ArrayList<String> photoBlur = data.getStringArrayListExtra("select_result");
                        BlurPhotoActivity.start(mainActivity, photoBlur.get(0));
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 2 :
                        ArrayList<String> blurMainPhoto = data.getStringArrayListExtra("select_result");
                        BlurMainActivity.start(mainActivity, blurMainPhoto.get(0));
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 3 :
                        ArrayList<String> splashPhoto = data.getStringArrayListExtra("select_result");
                        SplashActivity.start(mainActivity, splashPhoto.get(0));
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 4 :
                        ArrayList<String> splashColorPhoto = data.getStringArrayListExtra("select_result");
                        SplashMainActivity.start(mainActivity, splashColorPhoto.get(0));
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    // Opens the editor with request type 16, which the reselect branch turns back
                    // into the edit picker.
                    case FROM_EDIT_FEATURE :
                        photo_path = data.getStringArrayListExtra("select_result");
                        int requestType = 16;
                        final String outputFile = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, photo_path.get(0), outputFile,
                                        requestType, "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case FROM_COLLAGE_FEATURE :
                        photo_path = data.getStringArrayListExtra("select_result");
                        // Collage takes the whole selection instead of only the first path.
                        PuzzleActivity.start(mainActivity, photo_path);
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case FROM_SQUARE_FEATURE :
                        ArrayList<String> photo_pathsquare = data
                                        .getStringArrayListExtra("select_result");
                        final String outputFileSquare = FileUtils.getOutputFile().getAbsolutePath();
                        SquarePhotoActivity.start(mainActivity, photo_pathsquare.get(0), outputFileSquare);
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case FROM_BEAUTY_FEATURE :
                        ArrayList<String> beautyPhotoPath = data.getStringArrayListExtra("select_result");
                        final String outputFileBeauty = FileUtils.getOutputFile().getAbsolutePath();
                        BeautyActivity.start(mainActivity, beautyPhotoPath.get(0), outputFileBeauty,
                                        18, "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    // Beauty codes first set their beauty_* flag, so the next tap on that card
                    // skips the guide, then open BeautyActivity with type 18.
                    case 281 :
                        prefsEditor.putBoolean("beauty_lipstick",true).apply();
                        ArrayList<String> lip = data.getStringArrayListExtra("select_result");
                        final String outputFileLipstick = FileUtils.getOutputFile().getAbsolutePath();
                        BeautyActivity.start(mainActivity, lip.get(0), outputFileLipstick,
                                18, "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 288 :
                        prefsEditor.putBoolean("beauty_haircolor",true).apply();
                        ArrayList<String> hair = data.getStringArrayListExtra("select_result");
                        final String outputFileHairColor = FileUtils.getOutputFile().getAbsolutePath();
                        BeautyActivity.start(mainActivity, hair.get(0), outputFileHairColor,
                                18, "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 289 :
                        prefsEditor.putBoolean("beauty_shadow",true).apply();
                        ArrayList<String> shadow = data.getStringArrayListExtra("select_result");
                        final String outputFileShadow = FileUtils.getOutputFile().getAbsolutePath();
                        BeautyActivity.start(mainActivity, shadow.get(0), outputFileShadow,
                                18, "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 290 :
                        prefsEditor.putBoolean("beauty_eyelash",true).apply();
                        ArrayList<String> eyelash = data.getStringArrayListExtra("select_result");
                        final String outputFileEyelash = FileUtils.getOutputFile().getAbsolutePath();
                        BeautyActivity.start(mainActivity, eyelash.get(0), outputFileEyelash,
                                18, "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 291 :
                        prefsEditor.putBoolean("beauty_eyebrow",true).apply();
                        ArrayList<String> eyebrow = data.getStringArrayListExtra("select_result");
                        final String outputFileEyebrow = FileUtils.getOutputFile().getAbsolutePath();
                        BeautyActivity.start(mainActivity, eyebrow.get(0), outputFileEyebrow,
                                18, "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 292 :
                        prefsEditor.putBoolean("beauty_blush",true).apply();
                        ArrayList<String> blush = data.getStringArrayListExtra("select_result");
                        final String outputFileBlush = FileUtils.getOutputFile().getAbsolutePath();
                        BeautyActivity.start(mainActivity, blush.get(0), outputFileBlush,
                                18, "single_image_to_beauty");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    // Sticker codes set an edit_* flag for the pack and open the editor on the
                    // chosen image.
                    case 293 :
                        prefsEditor.putBoolean("edit_emoji",true).apply();
                        ArrayList<String> emoji = data.getStringArrayListExtra("select_result");
                        final String outputFileStamp = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, emoji.get(0), outputFileStamp, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 294 :
                        prefsEditor.putBoolean("edit_face",true).apply();
                        ArrayList<String> face = data.getStringArrayListExtra("select_result");
                        final String outputFileFace = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, face.get(0), outputFileFace, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 295 :
                        prefsEditor.putBoolean("edit_glass",true).apply();
                        ArrayList<String> glass = data.getStringArrayListExtra("select_result");
                        final String outputFileGlass = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, glass.get(0), outputFileGlass, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 296 :
                        prefsEditor.putBoolean("edit_love",true).apply();
                        ArrayList<String> love = data.getStringArrayListExtra("select_result");
                        final String outputFileLove = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, love.get(0), outputFileLove, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 297 :
                        prefsEditor.putBoolean("edit_flicker",true).apply();
                        ArrayList<String> flicker = data.getStringArrayListExtra("select_result");
                        final String outputFileFlick = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, flicker.get(0), outputFileFlick, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 304 :
                        prefsEditor.putBoolean("edit_star",true).apply();
                        ArrayList<String> star = data.getStringArrayListExtra("select_result");
                        final String outputFileStar = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, star.get(0), outputFileStar, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    // Filter codes 305 to 312 set their edit_filter_* flag and open the editor in
                    // the same way.
                    case 305 :
                        prefsEditor.putBoolean("edit_filter_mellow",true).apply();
                        ArrayList<String> mellow = data.getStringArrayListExtra("select_result");
                        final String outputFileMellow = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, mellow.get(0), outputFileMellow, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 306 :
                        prefsEditor.putBoolean("edit_filter_blonde",true).apply();
                        ArrayList<String> blonde = data.getStringArrayListExtra("select_result");
                        final String outputFileBlonde = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, blonde.get(0), outputFileBlonde, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 307 :
                        prefsEditor.putBoolean("edit_filter_vibrant",true).apply();
                        ArrayList<String> vibrant = data.getStringArrayListExtra("select_result");
                        final String outputFileVibrant = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, vibrant.get(0), outputFileVibrant, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 308 :
                        prefsEditor.putBoolean("edit_filter_seaside",true).apply();
                        ArrayList<String> seaside = data.getStringArrayListExtra("select_result");
                        final String outputFileSeaside = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, seaside.get(0), outputFileSeaside, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 309 :
                        prefsEditor.putBoolean("edit_filter_foodie",true).apply();
                        ArrayList<String> foodie = data.getStringArrayListExtra("select_result");
                        final String outputFileFoodie = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, foodie.get(0), outputFileFoodie, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 310 :
                        prefsEditor.putBoolean("edit_filter_chromatic",true).apply();
                        ArrayList<String> chromatic = data.getStringArrayListExtra("select_result");
                        final String outputFileChromatic = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, chromatic.get(0), outputFileChromatic, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 311 :
                        prefsEditor.putBoolean("edit_filter_minimumism",true).apply();
                        ArrayList<String> minimumism = data.getStringArrayListExtra("select_result");
                        final String outputFileMinimumism = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, minimumism.get(0), outputFileMinimumism, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    case 312 :
                        prefsEditor.putBoolean("edit_filter_season",true).apply();
                        ArrayList<String> season = data.getStringArrayListExtra("select_result");
                        final String outputFileSeason = FileUtils.getOutputFile().getAbsolutePath();
                        EditImageActivity.start(mainActivity, season.get(0), outputFileSeason, 16,
                                "single_image_to_edit");
                        mainActivity.overridePendingTransition(R.anim.activity_in, 0);
                        break;
                    default:
                        break;
                }

            } else if (17 == resultCode) {
                // Result 17 with the reselect action reopens a picker. Here requestCode is the
                // type an editor was started with: 16 edit, 17 square, 18 beauty, 19 collage. The
                // reverse transition makes the picker slide in from the left.
                if ("reselect_image_Action".equals(data.getAction())) {
                    //重新选择
                    switch (requestCode) {
                        case 16:
                            ImageSingleSelectorActivity.start(mainActivity, FROM_EDIT_FEATURE);
                            mainActivity.overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
                            break;
                        case 17:
                            ImageSingleSelectorActivity.start(mainActivity, FROM_SQUARE_FEATURE);
                            mainActivity.overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
                            break;
                        case 18:
                            ImageSingleSelectorActivity.start(mainActivity, FROM_BEAUTY_FEATURE);
                            mainActivity.overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
                            break;
                        case 19:
                            ImageSelectorActivity.start(mainActivity, FROM_COLLAGE_FEATURE);
                            mainActivity.overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
                            break;
                        default:
                            break;
                    }
                }
            } else if (18 == resultCode) {
                // Result 18 with this action moves to the camera page, with the same flags as the
                // camera button.
                if ("go_to_camera_action".equals(data.getAction())) {
                    //回到拍照页面
                    CameraState.switchToCamera = true;
                    CameraState.reopenCamera = true;
                    mainActivity.pager.setCurrentPage(1);
                }
            } else {

                // For any other result, for example a cancel, the static selection list is emptied
                // so the next picker starts with nothing selected.
                if (ImageSelectorActivity.selectedImages.size() > 0 ) {
                    ImageSelectorActivity.selectedImages.clear();
                }

                if (CameraState.switchToCamera) {
                    CameraState.switchToCamera = false;
                }
                CameraState.reopenCamera = false;
                // Returns to page 0 only when the pager allows scrolling, then clears the request
                // in every case.
                if (CameraState.returnToHome) {
                    if (mainActivity.pager.isScrollEnabled()) {
                        mainActivity.pager.setCurrentPage(0);
                    }
                    CameraState.returnToHome = false;
                }
            }
        }
    }

    /**
     * Maps each grid button's view id to a feature index for openFeature. Ids not listed are
     * ignored, and so is a null view.
     */
    private class FeatureHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v != null) {
                switch (v.getId()) {
                    case R.id.photo_edit :
                        openFeature(0);
                        break;
                    case R.id.beauty :
                        openFeature(1);
                        break;
                    case R.id.collage :
                        openFeature(2);
                        break;
                    case R.id.square_photo :
                        openFeature(3);
                        break;
                    case R.id.blur_photo :
                        openFeature(4);
                        break;
                    case R.id.splash_photo :
                        openFeature(5);
                        break;
                    case R.id.pip :
                        openFeature(6);
                        break;
                    case R.id.albums :
                        openFeature(7);
                        break;
                    case R.id.more_app:
                        openFeature(8);
                        break;
                    default :
                        break;
                }
            }
        }
    }
}
