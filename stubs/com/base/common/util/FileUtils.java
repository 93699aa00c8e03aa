// Stand-in for the maker's common library (com.base.common): output file naming.
package com.base.common.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    /** A new, not yet existing .jpg in Pictures/Mooca (the file itself is not created). */
    public static File getOutputFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mooca");
        dir.mkdirs();
        String base = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File f = new File(dir, base + ".jpg");
        for (int i = 1; f.exists(); i++) {
            f = new File(dir, base + "_" + i + ".jpg");
        }
        return f;
    }
}
