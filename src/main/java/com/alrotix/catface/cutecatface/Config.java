/*
 * Holds shared constants: intent-extra keys, storage folder and file names, the collage image cap,
 * ad placement IDs and the package names of social apps.
 */
package com.alrotix.catface.cutecatface;

public class Config {
    public static final String GALLERY_PHOTO_ID_LIST = "photo_id_list";
    public static final String GALLERY_PHOTO_ORIENTATION_LIST = "photo_orientation_list";
    public static final String IS_SCRAP_BOOK = "is_scrap_book";
    /**
     * These path and name values are plain static fields rather than final ones, so any code can
     * reassign them at runtime. Every other class reading them then sees the new value.
     */
    public static String NAME_FILE_TMP = "IMG.png";
    public static String PATH_FOLDER = "/CuteCatFace";
    public static String PATH_IMAGE = "/.Image";
    public static String PATH_EFFECT = "/.Effects";
    public static String ICON = "ecoticon/";
    public static String FOLDER_NAME = "CuteCatFace";
    public static final int COLLAGE_IMAGE_LIMIT = 9;
    public static String SENT_PATH = "path_new";

    public static String FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String FACEBOOK_FULL = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    public static String FACE = "com.facebook.katana";
    public static String INSTA = "com.instagram.android";
    public static String YOUTU = "com.google.android.youtube";
}
