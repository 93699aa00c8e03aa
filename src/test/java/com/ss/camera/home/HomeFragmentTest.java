/*
 * Robolectric tests for HomeFragment inside MainActivity. Each test builds the activity, finds the
 * fragment, clicks its views or sends broadcasts, then checks what follows: the next activity
 * started for result, permission requests and dialogs, the fragment's prefs, the status icons and
 * the pager page. Static state in CameraState, AppConfig, MainActivity.pendingFilter and
 * ImageSelectorActivity.selectedImages is reset before each test, and StickerResources.baseUrl is
 * restored after. Download tests either drive FilterGroupDownloadCallback directly or point
 * baseUrl at a local StickerPackServer serving src/main/res, then poll the looper until the
 * download dialog closes.
 */
package com.ss.camera.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.util.AppConfig;
import com.blur.blurphoto.activity.BlurStartActivity;
import com.collage.photolib.collage.PuzzleActivity;
import com.color.splash.colorsplash.activity.SplashStartActivity;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterEffectShopActivity;
import com.gallery.editimagesingleselector.ImageSingleSelectorActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.image.singleselector.AlbumActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.picture.squarephoto.SquarePhotoActivity;
import com.pip.opencvglestest.PIPActivity;
import com.ss.camera.MainActivity;
import com.ss.camera.SettingActivity;
import com.ss.camera.Sticker.StickerResources;
import com.ss.camera.UI.NumberProgressBar;
import com.ss.camera.billing.PrimeActivity;
import com.ss.camera.state.CameraState;
import com.stronger.mooca.R;
import com.sun.net.httpserver.HttpServer;

import image.beauty.com.imagebeauty.BeautyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Shorthand for the two runtime permissions the feature buttons ask for.
     */
    private static final String W = Manifest.permission.WRITE_EXTERNAL_STORAGE, C = Manifest.permission.CAMERA;
    private static final String PHOTO = "/sdcard/DCIM/a.jpg";
    /**
     * Drawable ids that status icons are compared against through getCreatedFromResId.
     */
    private static final int FREE = R.drawable.camera2_ic_free, APPLY = R.drawable.camera2_ic_apply,
            PRIME = R.drawable.filter_store_prime;
    private static final int[] FILTERS = {R.id.mellow, R.id.blonde, R.id.vibrant};
    private static final String[] FILTER_NAMES = {"mellow", "blonde", "vibrant"};
    /**
     * Parallel arrays that line up by index: FILTERS with FILTER_NAMES, and STICKERS with
     * STICKER_NAMES and STICKER_CODES. The codes are the request codes each sticker's picker is
     * started with.
     */
    private static final int[] STICKERS = {R.id.emoji, R.id.face, R.id.glass, R.id.love, R.id.flicker, R.id.star};
    private static final String[] STICKER_NAMES = {"emoji", "face", "glass", "love", "flicker", "star"};
    private static final int[] STICKER_CODES = {293, 294, 295, 296, 297, 304};
    private MainActivity activity;
    private HomeFragment home;
    private ShadowActivity sa;
    private HttpServer server;
    /**
     * Captured when each test instance is created, so tearDown can undo tests that repoint the
     * static baseUrl.
     */
    private final String baseUrl = StickerResources.baseUrl;

    @Before
    public void setUp() {
        // These static flags survive between tests in the same JVM, so they are cleared before the
        // activity is built.
        CameraState.switchToCamera = CameraState.reopenCamera = CameraState.returnToHome = false;
        CameraState.touchDisabled = CameraState.featureOpened = false;
        AppConfig.backToHomeOnFinish = true;
        MainActivity.pendingFilter = "";
        ImageSelectorActivity.selectedImages.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sa = shadowOf(activity);
        // The fragment appears only after posted transactions run, so the looper is idled up to 20
        // times until a HomeFragment is found. If none appears, home stays null.
        for (int i = 0; i < 20 && home == null; i++) {
            idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) {
                    home = (HomeFragment) f;
                }
            }
        }
    }

    @After
    public void tearDown() {
        StickerResources.baseUrl = baseUrl;
        // server is set only by tests that call startServer. stop(0) closes it without waiting for
        // open exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Runs everything queued on the paused main looper, so a click or broadcast has taken effect
     * before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void send(String action) {
        activity.sendBroadcast(new Intent(action));
        idle();
    }

    /**
     * Simulates a picker returning RESULT_OK for the given request code, with PHOTO as the only
     * entry of select_result.
     */
    private void result(int code) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(PHOTO);
        sa.callOnActivityResult(code, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /**
     * Consumes the next activity started for result and checks its class and request code. The
     * tests expect -1 for screens started without a result.
     */
    private Intent next(Class<?> screen, int code) {
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        assertNotNull("nothing started, expected " + screen, r);
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        assertEquals(code, r.requestCode);
        return r.intent;
    }

    /**
     * Asserts that nothing further was started. Each next() call consumes one entry, so this
     * proves no extra launch happened.
     */
    private void none() {
        assertNull(sa.getNextStartedActivityForResult());
    }

    private void market() {
        assertEquals("market://details?id=com.camera.s9.camera", sa.getNextStartedActivityForResult().intent.getDataString());
    }

    /**
     * Checks that exactly this permission was requested and that its request activity carries the
     * given code. It then feeds that activity the platform's permission names and results extras,
     * granting or denying.
     */
    private void answer(int code, String permission, int grant) {
        assertArrayEquals(new String[] {permission}, sa.getLastRequestedPermission().requestedPermissions);
        ShadowActivity.IntentForResult request = sa.getNextStartedActivityForResult();
        assertEquals(code, request.requestCode);
        none();
        sa.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant}));
        idle();
    }

    private String mode(int code) {
        return next(AlbumActivity.class, code).getStringExtra("mode");
    }

    private int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Alternates looper idling with 20 ms sleeps for up to 500 rounds (at least 10 s), and fails
     * if the download dialog is still showing.
     */
    private void awaitDialogClosed() throws InterruptedException {
        for (int i = 0; i < 500 && home.downloadDialog.isShowing(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(home.downloadDialog.isShowing());
    }

    private TextView content() {
        return (TextView) home.downloadDialog.findViewById(R.id.content);
    }

    private void startServer() throws Exception {
        // Port 0 lets the server take a free port, which is then written into baseUrl so sticker
        // downloads go to this local server.
        server = packserver.StickerPackServer.start(0, new File("src/main/res"));
        StickerResources.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void featureButtonsOpenTheirScreens() {
        // With both permissions granted, no request appears. Each button must start its own screen
        // with its code, and the albums entry opens AlbumActivity in browse mode.
        shadowOf(activity.getApplication()).grantPermissions(W, C);
        int[] ids = {R.id.photo_edit, R.id.beauty, R.id.collage, R.id.square_photo, R.id.blur_photo,
                R.id.splash_photo, R.id.pip, R.id.albums};
        Class<?>[] screens = {ImageSingleSelectorActivity.class, ImageSingleSelectorActivity.class,
                ImageSelectorActivity.class, ImageSingleSelectorActivity.class, BlurStartActivity.class,
                SplashStartActivity.class, PIPActivity.class, AlbumActivity.class};
        int[] codes = {274, 280, 275, 279, -1, -1, -1, -1};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            Intent intent = next(screens[i], codes[i]);
            if (ids[i] == R.id.albums) {
                assertEquals("browse", intent.getStringExtra("mode"));
            }
        }
        assertTrue(CameraState.featureOpened);
        click(R.id.more_app);
        market();
    }

    @Test
    public void missingPermissionAsksAndDenialShowsTip() {
        // While a rationale is pending, the first click shows the rationale dialog and starts
        // nothing. The storage permission request, with code 4, follows only after that dialog is
        // dismissed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(W, true);
        click(R.id.photo_edit);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage read/write permission is required to save photos", shadowOf(rationale).getMessage().toString());
        none();
        rationale.dismiss();
        idle();
        answer(4, W, PackageManager.PERMISSION_DENIED);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tip", shadowOf(tip).getTitle().toString());
        assertEquals("Storage read/write permission is required to save photos", shadowOf(tip).getMessage().toString());
        // pip needs the camera permission, requested with code 5. Denial shows a tip whose
        // positive button opens this app's details page in system settings.
        click(R.id.pip);
        answer(5, C, PackageManager.PERMISSION_DENIED);
        tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera permission is required to preview", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = sa.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.stronger.mooca", settings.getDataString());
        // reset clears the recorded dialogs, so the null check after granting proves that no tip
        // appears.
        ShadowAlertDialog.reset();
        click(R.id.pip);
        answer(5, C, PackageManager.PERMISSION_GRANTED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pickerResultsOpenTheRightEditor() {
        // Each row lists the picker request code, the expected editor, its request code, and the
        // preference flag that must be true afterwards, or null when none is checked.
        Object[][] table = {{274, EditImageActivity.class, 16, null}, {275, PuzzleActivity.class, 19, null},
                {279, SquarePhotoActivity.class, 17, null}, {280, BeautyActivity.class, 18, null},
                {281, BeautyActivity.class, 18, "beauty_lipstick"}, {288, BeautyActivity.class, 18, "beauty_haircolor"},
                {289, BeautyActivity.class, 18, "beauty_shadow"}, {290, BeautyActivity.class, 18, "beauty_eyelash"},
                {291, BeautyActivity.class, 18, "beauty_eyebrow"}, {292, BeautyActivity.class, 18, "beauty_blush"},
                {293, EditImageActivity.class, 16, "edit_emoji"}, {294, EditImageActivity.class, 16, "edit_face"},
                {295, EditImageActivity.class, 16, "edit_glass"}, {296, EditImageActivity.class, 16, "edit_love"},
                {297, EditImageActivity.class, 16, "edit_flicker"}, {304, EditImageActivity.class, 16, "edit_star"},
                {305, EditImageActivity.class, 16, "edit_filter_mellow"}, {306, EditImageActivity.class, 16, "edit_filter_blonde"},
                {307, EditImageActivity.class, 16, "edit_filter_vibrant"}, {308, EditImageActivity.class, 16, "edit_filter_seaside"},
                {309, EditImageActivity.class, 16, "edit_filter_foodie"}, {310, EditImageActivity.class, 16, "edit_filter_chromatic"},
                {311, EditImageActivity.class, 16, "edit_filter_minimumism"}, {312, EditImageActivity.class, 16, "edit_filter_season"}};
        for (Object[] row : table) {
            result((Integer) row[0]);
            Intent editor = next((Class<?>) row[1], (Integer) row[2]);
            // The picked path is passed on as the first entry of paths.
            assertEquals(PHOTO, editor.getStringArrayListExtra("paths").get(0));
            if (row[3] != null) {
                assertTrue((String) row[3], home.prefs.getBoolean((String) row[3], false));
            }
        }
        // With the pager on page 2, the same result starts no editor.
        activity.pager.setCurrentPage(2);
        result(274);
        none();
    }

    @Test
    public void beautyCardsShowGuideUntilFirstUse() {
        int[] cards = {R.id.lipstick, R.id.haircolor, R.id.shadow, R.id.eyelash, R.id.eyebrow, R.id.blush};
        int[] codes = {281, 288, 289, 290, 291, 292};
        String[] titles = {"Lipstick", "Haircolor", "Shadow", "Eyelash", "Eyebrow", "Blush"};
        for (int i = 0; i < cards.length; i++) {
            click(cards[i]);
            Intent guide = next(AlbumActivity.class, codes[i]);
            assertEquals("guide", guide.getStringExtra("mode"));
            assertEquals(titles[i], guide.getStringExtra("title"));
            result(codes[i]);
            next(BeautyActivity.class, 18);
            click(cards[i]);
            assertEquals("pick", mode(codes[i]));
        }
    }

    @Test
    public void statusIconsFollowDownloadAndUnlockState() {
        // icons, codes and dirs line up by index. dirs are the folders under filesDir whose
        // presence marks a pack as downloaded.
        int[] icons = {R.id.download_mellow, R.id.download_blonde, R.id.download_vibrant, R.id.download_emoji,
                R.id.download_face, R.id.download_glass, R.id.download_love, R.id.download_flicker, R.id.download_star};
        int[] codes = {305, 306, 307, 293, 294, 295, 296, 297, 304};
        String[] dirs = {"filter/portrait_m", "filter/portrait_b", "filter/outside_v", "Scamera/Sticker/emojis",
                "Scamera/Sticker/face", "Scamera/Sticker/glass", "Scamera/Sticker/heart", "Scamera/Sticker/shines",
                "Scamera/Sticker/stars"};
        for (int i = 0; i < icons.length; i++) {
            // At first the three filter icons show the prime badge and the six sticker icons the
            // free badge, and every click opens guide mode.
            assertEquals(i < 3 ? PRIME : FREE, icon(icons[i]));
            click(icons[i]);
            assertEquals("guide", mode(codes[i]));
        }
        // After subscribing and unlocking every sticker, an update_status broadcast turns all
        // icons free, and clicks switch to pick mode.
        home.prefs.edit().putBoolean("is_prime_month", true).apply();
        for (String s : STICKER_NAMES) {
            home.prefs.edit().putBoolean("unlock_" + s, true).apply();
        }
        send("update_status");
        for (int i = 0; i < icons.length; i++) {
            assertEquals(FREE, icon(icons[i]));
            click(icons[i]);
            assertEquals("pick", mode(codes[i]));
        }
        for (int i = 0; i < icons.length; i++) {
            // mkdirs returns true only if the folder did not exist, which also proves the test
            // starts without it. After refresh every icon shows apply, and download flags are set,
            // checked on two samples.
            assertTrue(new File(activity.getFilesDir(), dirs[i]).mkdirs());
        }
        send("update_status");
        for (int i = 0; i < icons.length; i++) {
            assertEquals(APPLY, icon(icons[i]));
        }
        assertTrue(home.prefs.getBoolean("download_vibrant", false) && home.prefs.getBoolean("download_star", false));
    }

    @Test
    public void filterCardsOpenPickerDownloadOrPrimeDialog() throws Exception {
        // The pendingFilter value each locked filter card leaves behind when its watch-video row
        // is clicked.
        String[] pending = {"filter_2", "filter_1", "filter_7"};
        for (int i = 0; i < FILTERS.length; i++) {
            click(FILTERS[i]);
            Dialog prime = home.primeDialog;
            assertTrue(prime.isShowing());
            // With no video available, a toast appears, the watch-video row stays visible and
            // loading stays hidden. The prime row then closes the dialog, and after the loop
            // nothing has been started.
            home.watchVideoLayout.performClick();
            idle();
            assertEquals(pending[i], MainActivity.pendingFilter);
            assertEquals("No video available now", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, home.watchVideoLayout.getVisibility());
            assertEquals(View.GONE, home.loadingLayout.getVisibility());
            home.primeLayout.performClick();
            idle();
            assertFalse(prime.isShowing());
        }
        none();
        // Once mellow is unlocked, clicking it starts a download. Here the download fails: the
        // dialog shows Error!, no flag is set and the icon stays free.
        home.prefs.edit().putBoolean("unlock_filter_2", true).apply();
        view(R.id.mellow).performClick();
        assertTrue(home.downloadDialog.isShowing());
        awaitDialogClosed();
        assertEquals("Error!", content().getText().toString());
        assertFalse(home.prefs.getBoolean("download_mellow", false));
        assertEquals(FREE, icon(R.id.download_mellow));
        // With the subscription, vibrant also downloads. Only the dialog closing is checked, not
        // the outcome.
        home.prefs.edit().putBoolean("is_prime_month", true).apply();
        view(R.id.vibrant).performClick();
        assertTrue(home.downloadDialog.isShowing());
        awaitDialogClosed();
        // Once marked as downloaded, each filter card goes straight to the picker with code 305
        // plus its index.
        for (int i = 0; i < FILTERS.length; i++) {
            home.prefs.edit().putBoolean("download_" + FILTER_NAMES[i], true).apply();
            click(FILTERS[i]);
            next(ImageSingleSelectorActivity.class, 305 + i);
        }
    }

    @Test
    public void filterGroupDownloadUnzipsAndMarksFilter() throws Exception {
        int[] icons = {R.id.download_mellow, R.id.download_blonde, R.id.download_vibrant};
        for (int i = 0; i < icons.length; i++) {
            // Each round writes a small zip with one lut.png entry into the cache directory and
            // shows a fresh dialog for the callback to close.
            File zip = new File(activity.getCacheDir(), "f.zip");
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            out.putNextEntry(new ZipEntry("lut.png"));
            out.write(1);
            out.close();
            File target = new File(activity.getFilesDir(), "filter/f" + i);
            home.downloadDialog = new Dialog(activity);
            home.downloadDialog.show();
            TextView status = new TextView(activity);
            NumberProgressBar bar = new NumberProgressBar(activity, null);
            FilterGroupDownloadCallback cb = new FilterGroupDownloadCallback(home, zip.getParent(), "f.zip",
                    target.getPath(), "Group", "flag" + i, i + 1, status, bar);
            // With the second argument false, onSuccess leaves the zip in place. With true, it
            // unpacks into target, deletes the zip, closes the dialog, sets the flags, refreshes
            // the icon and broadcasts completion.
            cb.onSuccess(new Response<File>(zip, false));
            assertTrue(zip.exists());
            Progress p = new Progress();
            p.currentSize = 300;
            p.totalSize = 1200;
            // 300 of 1200 bytes gives 25 on the progress bar.
            cb.downloadProgress(p);
            assertEquals(25, bar.getProgress());
            cb.onSuccess(new Response<File>(zip, true));
            idle();
            assertTrue(new File(target, "lut.png").isFile());
            assertFalse(zip.exists());
            assertFalse(home.downloadDialog.isShowing());
            assertTrue(home.prefs.getBoolean("download_" + FILTER_NAMES[i], false));
            // The flag key passed in is stored as 1 and echoed, along with the group name, in the
            // all_download_successful broadcast.
            assertEquals(1, home.prefs.getInt("flag" + i, 0));
            assertEquals(APPLY, icon(icons[i]));
            List<Intent> sent = sa.getBroadcastIntents();
            Intent done = sent.get(sent.size() - 1);
            assertEquals("all_download_successful", done.getAction());
            assertEquals("Group", done.getStringExtra("urlGroupName"));
            assertEquals("flag" + i, done.getStringExtra("flag"));
        }
    }

    @Test
    public void stickerCardsDownloadPackThenOpenPicker() throws Exception {
        // Each sticker card downloads its pack from the local server and shows Downloaded at 100.
        // It writes 1.png into the pack folder and switches its icon to apply, so a second click
        // opens the picker.
        startServer();
        String[] packs = {"emojis", "face", "glass", "heart", "shines", "stars"};
        int[] icons = {R.id.download_emoji, R.id.download_face, R.id.download_glass, R.id.download_love,
                R.id.download_flicker, R.id.download_star};
        for (int i = 0; i < STICKERS.length; i++) {
            view(STICKERS[i]).performClick();
            assertTrue(home.downloadDialog.isShowing());
            awaitDialogClosed();
            assertEquals("Downloaded", content().getText().toString());
            assertEquals(100, ((NumberProgressBar) home.downloadDialog.findViewById(R.id.number_bar)).getProgress());
            assertTrue(home.prefs.getBoolean("download_" + STICKER_NAMES[i], false));
            assertTrue(new File(activity.getFilesDir(), "Scamera/Sticker/" + packs[i] + "/1.png").isFile());
            assertEquals(APPLY, icon(icons[i]));
            click(STICKERS[i]);
            next(ImageSingleSelectorActivity.class, STICKER_CODES[i]);
        }
    }

    @Test
    public void downloadsFailWithoutNetworkOrPack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, both a sticker card and an unlocked filter card only show a No
        // network toast and never create the download dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.emoji);
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        home.prefs.edit().putBoolean("unlock_filter_2", true).apply();
        ShadowToast.reset();
        click(R.id.mellow);
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertNull(home.downloadDialog);
        shadowOf(cm).setActiveNetworkInfo(network);
        startServer();
        // With the network back, a base URL under a missing path makes the emoji download fail. No
        // flag is set, the icon stays free and no pack folder is created.
        StickerResources.baseUrl += "missing/";
        click(R.id.emoji);
        awaitDialogClosed();
        assertEquals("Error!", content().getText().toString());
        assertFalse(home.prefs.getBoolean("download_emoji", false));
        assertEquals(FREE, icon(R.id.download_emoji));
        assertFalse(new File(activity.getFilesDir(), "Scamera/Sticker/emojis").exists());
    }

    @Test
    public void receiverActionsDriveTheHomePage() {
        // The order matches request codes 305 to 312.
        String[] filters = {"mellow", "blonde", "vibrant", "seaside", "foodie", "chromatic", "minimumism", "season"};
        for (int i = 0; i < filters.length; i++) {
            send("click_filter_" + filters[i]);
            next(ImageSingleSelectorActivity.class, 305 + i);
        }
        for (int i = 0; i < STICKER_NAMES.length; i++) {
            send("apply_store_" + STICKER_NAMES[i]);
            assertEquals("guide", mode(STICKER_CODES[i]));
        }
        // camera_x_to_camera moves to page 1 and sets both camera flags.
        send("camera_x_to_camera");
        assertEquals(1, activity.pager.getCurrentPage());
        assertTrue(CameraState.switchToCamera && CameraState.reopenCamera);
        // receiver_finish returns to page 0 only while backToHomeOnFinish is true.
        AppConfig.backToHomeOnFinish = false;
        send("receiver_finish");
        assertEquals(1, activity.pager.getCurrentPage());
        AppConfig.backToHomeOnFinish = true;
        send("receiver_finish");
        assertEquals(0, activity.pager.getCurrentPage());

        // Without stored paths, these broadcasts start nothing. With paths stored, each opens the
        // other editor with the stored path.
        send("edit_to_beauty");
        send("beauty_to_edit");
        none();
        home.prefs.edit().putString("edit_file_path", "/e.jpg").putString("beauty_file_path", "/b.jpg").apply();
        send("edit_to_beauty");
        assertEquals("/e.jpg", next(BeautyActivity.class, 18).getStringArrayListExtra("paths").get(0));
        send("beauty_to_edit");
        assertEquals("/b.jpg", next(EditImageActivity.class, 16).getStringArrayListExtra("paths").get(0));

        // Each pendingFilter value frees one more filter on update_filter_status. icons is ordered
        // blonde, mellow, vibrant to match, so icons up to index i show free.
        String[] pending = {"filter_1", "filter_2", "filter_7"};
        int[] icons = {R.id.download_blonde, R.id.download_mellow, R.id.download_vibrant};
        for (int i = 0; i < pending.length; i++) {
            MainActivity.pendingFilter = pending[i];
            send("update_filter_status");
            for (int j = 0; j < icons.length; j++) {
                assertEquals(j <= i ? FREE : PRIME, icon(icons[j]));
            }
        }
        // A locked mellow click opens the prime dialog. The looper is stepped one task at a time
        // so the brief loading state from show_loading_video_view can be seen; idle() then runs
        // the rest, and the watch-video row returns.
        click(R.id.mellow);
        activity.sendBroadcast(new Intent("show_loading_video_view"));
        boolean shown = false;
        for (int i = 0; i < 20 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown = home.loadingLayout.getVisibility() == View.VISIBLE && home.watchVideoLayout.getVisibility() == View.GONE;
        }
        assertTrue(shown);
        idle();
        assertEquals(View.GONE, home.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, home.watchVideoLayout.getVisibility());
        assertTrue(home.primeDialog.isShowing());
        send("dismiss_primevideo_dialog");
        assertFalse(home.primeDialog.isShowing());
    }

    @Test
    public void editorResultsReselectGoToCameraOrReturnHome() {
        // Editor request codes, paired by index with the picker that reselect reopens and that
        // picker's code.
        int[] editors = {16, 17, 18, 19};
        Class<?>[] pickers = {ImageSingleSelectorActivity.class, ImageSingleSelectorActivity.class,
                ImageSingleSelectorActivity.class, ImageSelectorActivity.class};
        int[] codes = {274, 279, 280, 275};
        for (int i = 0; i < editors.length; i++) {
            sa.callOnActivityResult(editors[i], 17, new Intent("reselect_image_Action"));
            next(pickers[i], codes[i]);
        }
        // Any other action with result 17 starts nothing.
        sa.callOnActivityResult(16, 17, new Intent("other"));
        none();
        sa.callOnActivityResult(18, 18, new Intent("go_to_camera_action"));
        assertEquals(1, activity.pager.getCurrentPage());
        assertTrue(CameraState.switchToCamera && CameraState.reopenCamera);

        // A cancelled collage pick with returnToHome set clears the selection and both flags and
        // goes to page 0. With touchDisabled also set, it stays on page 1 but still clears
        // returnToHome.
        ImageSelectorActivity.selectedImages.add(PHOTO);
        CameraState.returnToHome = true;
        sa.callOnActivityResult(275, Activity.RESULT_CANCELED, null);
        assertTrue(ImageSelectorActivity.selectedImages.isEmpty());
        assertFalse(CameraState.switchToCamera || CameraState.returnToHome);
        assertEquals(0, activity.pager.getCurrentPage());
        activity.pager.setCurrentPage(1);
        CameraState.returnToHome = CameraState.touchDisabled = true;
        sa.callOnActivityResult(275, Activity.RESULT_CANCELED, null);
        assertEquals(1, activity.pager.getCurrentPage());
        assertFalse(CameraState.returnToHome);
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        // Settings, prime and both filter-shop entries start plain activities (code -1). The
        // banner opens the market link, and the camera entry switches to page 1 and sets both
        // camera flags.
        click(R.id.setting);
        next(SettingActivity.class, -1);
        click(R.id.home_prime);
        next(PrimeActivity.class, -1);
        click(R.id.feature_more);
        next(FilterEffectShopActivity.class, -1);
        click(R.id.more_filters);
        next(FilterEffectShopActivity.class, -1);
        click(R.id.banner);
        market();
        click(R.id.camera);
        assertEquals(1, activity.pager.getCurrentPage());
        assertTrue(CameraState.switchToCamera && CameraState.reopenCamera);
    }
}
