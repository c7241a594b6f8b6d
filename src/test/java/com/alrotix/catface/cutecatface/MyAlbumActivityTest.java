/*
 * Opens My Album through the home screen's album button and checks its grid of PNG files from the
 * album folder. openAlbum waits for the album's background listing to end, either by the grid
 * getting an adapter or being hidden, then lets the full-screen ad's error arrive. Files get
 * staggered modification times to check newest-first order and that a tap previews the tapped
 * file.
 */
package com.alrotix.catface.cutecatface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alrotix.catface.cutecatface.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    /** Opens My Album from the home screen and waits for its listing thread. */
    private static MyAlbumActivity openAlbum() throws InterruptedException {
        MainActivity main = MainActivityTest.startMain(true);
        MainActivityTest.click(main.findViewById(R.id.btnAlbumMain));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent the button started is replayed into a new controller, so the album gets the
        // same extras.
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        // Up to 100 rounds of 20 ms; a grid turned GONE also ends the wait, as for an empty album.
        for (int i = 0; i < 100 && grid.getAdapter() == null && grid.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The Facebook SDK answers the full-screen ad's load with its error after 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return album;
    }

    /** Taps a cell and returns the preview that it starts. */
    private static Intent tap(MyAlbumActivity album, RecyclerView grid, int position) {
        grid.getChildAt(position).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    @Test
    public void albumListsNewestFirstAndTapPreviewsAfterTheAd() throws Exception {
        long now = System.currentTimeMillis();
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = PickImageActivityTest.writePng(new File(FileUtil.getMyAlbum(), "p" + i + ".png"), 10, 10);
            // p1 is now, p2 ten seconds earlier, p0 twenty: newest first gives p1, p2, p0, so cell
            // 0 is p1 and cell 2 is p0.
            files[i].setLastModified(now - (i == 1 ? 0 : i == 0 ? 20000 : 10000));
        }
        MyAlbumActivity album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getChildCount());
        assertEquals(files[0].getAbsolutePath(), tap(album, grid, 2).getStringExtra(Config.SENT_PATH));
        Intent intent = tap(album, grid, 0);
        assertEquals(files[1].getAbsolutePath(), intent.getStringExtra(Config.SENT_PATH));
        // The preview is built from the tapped intent to check that it decodes the path into a
        // drawable.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.imgPreview)).getDrawable());
    }

    @Test
    public void missingOrEmptyAlbumHidesTheGrid() throws Exception {
        // No files are written here, so the grid must be hidden.
        RecyclerView grid = openAlbum().findViewById(R.id.recycler_view);
        assertEquals(View.GONE, grid.getVisibility());
    }
}
