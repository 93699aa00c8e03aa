/*
 * Receives the OkGo file download of a filter group archive. On success it unpacks the archive
 * into the target folder, deletes the archive, broadcasts all_download_successful, and marks the
 * group as downloaded in preferences and on its home icon. Any exception in that work goes to
 * onError, which also runs for failed requests. It closes the dialog, shows an error text, cancels
 * requests tagged with the feature number, removes the file and resets the group's icon and
 * download_ flag. While the download runs, downloadProgress fills the progress bar.
 */
package com.ss.camera.home;

import android.content.Intent;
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
 * Download callback for the three filter groups. featureId 1, 2 and 3 map to mellow, blonde and
 * vibrant, the numbers their click listeners pass to showFilterDownloadDialog.
 */
final class FilterGroupDownloadCallback extends FileCallback {

    final HomeFragment fragment;
    /**
     * Folder the archive is unpacked into.
     */
    final String targetPath;
    final String groupName;
    /**
     * Key that receives the int 1 on success; it is also sent as the broadcast's flag extra.
     */
    final String flag;
    final int featureId;
    final TextView statusText;
    final NumberProgressBar progressBar;

    FilterGroupDownloadCallback(HomeFragment homeFragment, String folder, String fileName, String path, String group, String flagKey, int feature, TextView textView, NumberProgressBar progress) {
        // folder and fileName go to FileCallback, which uses them as the directory and name of the
        // saved archive.
        super(folder, fileName);
        fragment = homeFragment;
        targetPath = path;
        groupName = group;
        flag = flagKey;
        featureId = feature;
        statusText = textView;
        progressBar = progress;
    }

    @Override
    public final void onSuccess(Response<File> response) {
        // Nothing happens unless response.isSuccessful() is true.
        if (response.isSuccessful()) {

            try {
                // The dialog is dismissed only while no ad is being shown.
                if (!fragment.adShown) {
                    fragment.downloadDialog.dismiss();
                }

                // Unpacking has to come before the delete below, because it reads the archive. If
                // body() is null, this call throws and the catch hands the response to onError.
                ZipUtils.unzipFile(response.body().getAbsolutePath(), targetPath);
                File file = response.body();
                if (file != null && file.exists())
                    file.delete();

                // The broadcast is sent before the preferences below are written.
                Intent intent = new Intent("all_download_successful");
                intent.putExtra("urlGroupName", groupName);
                intent.putExtra("flag", flag);
                fragment.getActivity().sendBroadcast(intent);

                // A featureId outside 1 to 3 matches no case. The broadcast has then gone out, but
                // no icon or flag changes.
                switch (featureId) {
                    case 1:
                        fragment.mellowIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_mellow", true).apply();
                        fragment.prefsEditor.putInt(flag, 1).apply();
                        break;
                    case 2:
                        fragment.blondeIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_blonde", true).apply();
                        fragment.prefsEditor.putInt(flag, 1).apply();
                        break;
                    case 3:
                        fragment.vibrantIcon.setImageResource(R.drawable.camera2_ic_apply);
                        fragment.prefsEditor.putBoolean("download_vibrant", true).apply();
                        fragment.prefsEditor.putInt(flag, 1).apply();
                        break;
                }

            } catch (Exception e) {
                // A failed unpack is handled as a failed download. The download_ flag stays false,
                // so the next click takes the unlock or prime path again.
                e.printStackTrace();
                onError(response);
            }

        }
    }

    @Override
    public final void onError(Response<File> response) {
        // Also reached from the catch in onSuccess, after the dialog there may already have been
        // dismissed.
        super.onError(response);
        if (!fragment.adShown) {
            fragment.downloadDialog.dismiss();
        }
        statusText.setText("Error!");
        // The tag is the boxed featureId, so only requests tagged with that same number are
        // cancelled.
        OkGo.getInstance().cancelTag(featureId);
        File file = response.body();
        if (file != null && file.exists()) {
            file.delete();
        }

        // Only the download_ flag and icon are reset. The int stored under flag on success is left
        // as it is.
        switch (featureId) {
            case 1:
                fragment.mellowIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_mellow", false).apply();
                break;
            case 2:
                fragment.blondeIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_blonde", false).apply();
                break;
            case 3:
                fragment.vibrantIcon.setImageResource(R.drawable.camera2_ic_free);
                fragment.prefsEditor.putBoolean("download_vibrant", false).apply();
                break;
        }
    }

    @Override
    public final void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // For example, currentSize 512 and totalSize 2048 give 0.25 × 100 = 25. The 1.0f makes the
        // division floating point; integer division of the two sizes would stay 0 until the last
        // byte.
        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 100);
        progressBar.setProgress(percent);
        // Shows Downloaded as soon as all bytes have arrived, before onSuccess unpacks anything.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        }
    }
}
