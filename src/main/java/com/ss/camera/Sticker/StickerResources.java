package com.ss.camera.Sticker;

import android.content.Context;

import java.io.File;

/**
 * Where the sticker packs come from and where they are unzipped. Indexes follow
 * HomeFragment.stickerNames: 1 emojis, 2 face, 3 glass, 4 heart, 5 shines, 6 stars.
 */
public final class StickerResources {

    /** Base URL of the pack server; the system property sticker.base.url overrides it. */
    public static String baseUrl = System.getProperty("sticker.base.url", "http://127.0.0.1:8090/");

    public static final String[] zipNames = {"stamp.zip", "emojis.zip", "face.zip", "glass.zip", "heart.zip",
            "shines.zip", "stars.zip"};

    public static String getDownloadUrl(int index) {
        return baseUrl + zipNames[index];
    }

    /** Each pack unzips into its own folder here, e.g. Scamera/Sticker/emojis. */
    public static String getStickerDir(Context context) {
        return context.getFilesDir() + File.separator + "Scamera/Sticker";
    }
}
