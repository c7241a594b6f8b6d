/*
 * Builds the app's album path on external storage and saves bitmaps into it as PNG files,
 * returning each new file's absolute path.
 */
package com.alrotix.catface.cutecatface.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.alrotix.catface.cutecatface.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * The album folder: the app's folder on external storage.
     */
    public static String getMyAlbum() {
        // PATH_FOLDER is joined as plain text, so it needs a leading separator to name a
        // subfolder.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + Config.PATH_FOLDER;
    }

    /**
     * Writes the bitmap as a PNG named by the current time into the album folder and returns its
     * path.
     */
    public static String saveToAlbum(Bitmap bitmap) throws IOException {
        File folder = new File(getMyAlbum());
        // If the folder can't be made, the FileOutputStream below throws FileNotFoundException, an
        // IOException, to the caller.
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
