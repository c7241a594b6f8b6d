/*
 * Drives MainActivity under Robolectric and holds the static helpers the other test classes reuse:
 * startMain builds the activity with storage granted or not, idle advances the main looper a
 * second, and settle runs a drawer's slide. The tests check the home screen's controls, drawer,
 * store link, album folder and banner, then the permission request path.
 */
package com.alrotix.catface.cutecatface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.alrotix.catface.cutecatface.util.FileUtil;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Grants must come before setupActivity, since the activity checks storage while starting;
     * with false it requests the permissions instead, as the second test expects.
     */
    static MainActivity startMain(boolean storageGranted) {
        Application app = RuntimeEnvironment.getApplication();
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // setupActivity takes the activity through create, start and resume and makes it visible.
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Clicks a view and lets a second of main-looper time pass, for drawers and ButterKnife. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        // idleFor advances the paused looper's clock and runs every task due by then, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs a drawer's slide to its end; nothing draws here, and drawing is what moves it. */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 20; i++) {
            // Each computeScroll moves the drawer's drag one step; 20 steps of 50 ms cover a full
            // second of animation.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void homeShowsButtonsDrawerStorePageFolderAndBanner() {
        MainActivity activity = startMain(true);
        for (int id : new int[]{R.id.btnSquare, R.id.btnCollage, R.id.btnAlbumMain, R.id.btnBestApp}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tvBack).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvNext).getVisibility());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The gift icon opens the end drawer, and back closes it.
        click(activity.findViewById(R.id.imgGift));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        click(activity.findViewById(R.id.btnBestApp));
        // The best-app button starts a VIEW intent on a market URI.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://"));

        // With storage granted at start, the album folder already exists after launch.
        assertTrue(new File(FileUtil.getMyAlbum()).isDirectory());
        ViewGroup banner = activity.findViewById(R.id.admobBanner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void storagePermissionIsAskedAndTheGrantMakesTheFolder() {
        MainActivity activity = startMain(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Denied at start, the folder isn't made until a grant comes back.
        assertFalse(new File(FileUtil.getMyAlbum()).exists());

        // Robolectric answers no permission dialog, so the result callback is called by hand with
        // both permissions granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(FileUtil.getMyAlbum()).isDirectory());
    }
}
