/*
 * Keeps the screen's pixel size in static fields for code that lays views out by it.
 */
package com.alrotix.mylibs;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the activity's display by init.
 */
public class ConfigLibs {
    /**
     * Both stay 0 until init runs; a later init call overwrites them.
     */
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;

    public static void init(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SCREENWIDTH = displayMetrics.widthPixels;
        SCREENHEIGHT = displayMetrics.heightPixels;
    }
}
