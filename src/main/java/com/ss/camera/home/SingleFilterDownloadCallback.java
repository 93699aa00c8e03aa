/*
 * Receives the OkGo file download of a sticker archive. On success it unpacks the archive into
 * targetPath, stores the unpacked path under prefKey, deletes the archive, and marks the sticker
 * set as downloaded in preferences and on its home icon. An exception during that work goes to
 * onError, which also handles failed requests. It closes the dialog, shows Error!, cancels
 * requests tagged with featureId, removes the file and resets the icon and download_ flag.
 * downloadProgress updates the bar in between. The fragment's dialog, icons and editor are shared
 * state that all these methods change.
 */
package com.ss.camera.home;

import android.widget.TextView;

import com.blankj.utilcode.util.ZipUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.ss.camera.UI.NumberProgressBar;
import com.stronger.mooca.R;

import java.io.File;

/**
 * featureId 1 to 6 selects emoji, face, glass, love, flicker and star, the numbers their click
 * listeners pass to showStickerDownloadDialog.
 */
final class SingleFilterDownloadCallback extends FileCallback {

    final HomeFragment fragment;
    final String targetPath;
    /**
     * Preference key for the unpacked location; it is also the last path element of the value
     * stored.
     */
    final String prefKey;
    final int featureId;
    final TextView statusText;
    final NumberProgressBar progressBar;

    SingleFilterDownloadCallback(HomeFragment homeFragment, String folder, String fileName, String path, String key, int feature, TextView textView, NumberProgressBar progress) {
        // FileCallback takes folder and fileName as the directory and name of the saved archive.
        super(folder, fileName);
        fragment = homeFragment;
        targetPath = path;
        prefKey = key;
        featureId = feature;
        statusText = textView;
        progressBar = progress;
    }

    @Override
    public final void onSuccess(Response<File> response) {
        // Nothing happens unless response.isSuccessful() is true. The icon and flag then keep their previous
        // values.
        if (response.isSuccessful()) {
            try {
                // The download dialog is dismissed only when no ad is showing.
                if (!fragment.adShown) {
                    fragment.downloadDialog.dismiss();
                }
                // Unpacking reads the archive, so it has to run before the delete below. A null
                // body throws here and lands in the catch.
                ZipUtils.unzipFile(response.body().getAbsolutePath(), targetPath);
                File file = response.body();
                // The stored value is targetPath, a separator and prefKey; for example, targetPath
                // /files/sticker and key emoji give /files/sticker/emoji. onError does not remove
                // it if a later step fails.
                fragment.prefsEditor.putString(prefKey, targetPath + File.separator + prefKey).apply();
                if (file != null && file.exists())
                    file.delete();
                // A featureId outside 1 to 6 matches no case. The path is then stored, but no icon
                // or download_ flag changes.
                switch (featureId) {
                    case 1:
                        fragment.emojiIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_emoji", true).apply();
                        break;
                    case 2:
                        fragment.faceIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_face", true).apply();
                        break;
                    case 3:
                        fragment.glassIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_glass", true).apply();
                        break;
                    case 4:
                        fragment.loveIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_love", true).apply();
                        break;
                    case 5:
                        fragment.flickerIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_flicker", true).apply();
                        break;
                    case 6:
                        fragment.starIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_star", true).apply();
                        break;
                }

            } catch (Exception e) {
                // A failed unpack is handled as a failed download. The download_ flag stays false,
                // so the next click requests the download again.
                e.printStackTrace();
                onError(response);
            }
        }
    }

    @Override
    public final void onError(Response<File> response) {
        // Also called from the catch in onSuccess, where the dialog may already have been
        // dismissed.
        super.onError(response);
        if (!fragment.adShown) {
            fragment.downloadDialog.dismiss();
        }
        statusText.setText("Error!");
        // The boxed featureId is the tag, so only requests tagged with that number are cancelled.
        OkGo.getInstance().cancelTag(featureId);
        File file = response.body();
        if (file != null && file.exists()) {
            file.delete();
        }

        // Only the icon and download_ flag go back; the path stored under prefKey is kept.
        switch (featureId) {
            case 1:
                fragment.emojiIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_emoji", false).apply();
                break;
            case 2:
                fragment.faceIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_face", false).apply();
                break;
            case 3:
                fragment.glassIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_glass", false).apply();
                break;
            case 4:
                fragment.loveIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_love", false).apply();
                break;
            case 5:
                fragment.flickerIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_flicker", false).apply();
                break;
            case 6:
                fragment.starIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_star", false).apply();
                break;
        }
    }

    @Override
    public final void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Example: currentSize 300 of totalSize 1200 gives 0.25 × 100 = 25. The 1.0f forces float
        // division of the two sizes, which integer division would leave at 0 until the end.
        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 100);
        progressBar.setProgress(percent);
        // Downloaded shows once every byte has arrived, before onSuccess unpacks.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        }
    }
}
