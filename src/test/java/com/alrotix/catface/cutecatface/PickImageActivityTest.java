/*
 * Tests the picker opened by the home screen's square and collage buttons, with a ContentProvider
 * registered under the media authority answering image queries from an in-memory row list. Each
 * row points at a real PNG under DCIM/<folder>, so screens that decode paths get real pixels.
 * Before each test the store holds three Cats photos and one Dogs photo; the tests follow folder
 * choice and a square save, the camera with its permission and a recreation, collage selection and
 * saving, and the collage limit.
 */
package com.alrotix.catface.cutecatface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrotix.catface.cutecatface.gallerynew.adapter.ListFolderAdapter;
import com.alrotix.catface.cutecatface.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The device's photo store is given through Robolectric's content resolver: MediaStore rows that
 * point at real image files on Robolectric's external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {
    /**
     * Made fresh before every test, so rows never carry over.
     */
    private PhotoStore store;

    /**
     * Only query returns data; the write methods do nothing and return null or 0.
     */
    public static class PhotoStore extends ContentProvider {
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns match each row array's order: id, name, path, folder name, orientation.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION});
            for (Object[] row : rows) {
                // With selection args, only rows whose id text equals the first arg come back,
                // e.g. {"12"} yields the rotated Cats photo; the selection and sort order are
                // ignored, and without args every row is returned.
                if (args == null || args[0].equals(row[0].toString())) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File writePng(File file, int width, int height) throws Exception {
        // Makes missing parent folders; the image is all black at the given size.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private void addPhoto(long id, String folder, int width, int height, int orientation) throws Exception {
        File file = writePng(new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder + "/" + id + ".png"),
                width, height);
        // Each row lists id, id plus .png, file path, folder and orientation, so the picker's path
        // points at the file just written.
        store.rows.add(new Object[]{id, id + ".png", file.getAbsolutePath(), folder, orientation});
    }

    @Before
    public void fillPhotoStore() throws Exception {
        // MediaStore content URIs use the media authority, so registering here makes them resolve
        // to this provider.
        store = Robolectric.setupContentProvider(PhotoStore.class, "media");
        // Photo 12 is the only rotated one and photo 21, 20×50, is alone in Dogs; the tests below
        // depend on both.
        addPhoto(11, "Cats", 40, 20, 0);
        addPhoto(12, "Cats", 30, 30, 90);
        addPhoto(13, "Cats", 20, 20, 0);
        addPhoto(21, "Dogs", 20, 50, 0);
    }

    private static ActivityController<PickImageActivity> startPicker(int button) {
        MainActivity main = MainActivityTest.startMain(true);
        MainActivityTest.click(main.findViewById(button));
        // The button's intent is replayed into a new picker, so the picker receives exactly what
        // the button sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PickImageActivity.class, intent).setup();
    }

    private static PickImageActivity openPicker(int button) {
        return startPicker(button).get();
    }

    private static GridView grid(Activity picker) {
        // Idle first so loaded photos reach the grid, which is the pager's first child.
        MainActivityTest.idle();
        return (GridView) ((android.view.ViewGroup) picker.findViewById(R.id.mMainViewPager)).getChildAt(0);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Saves with the toolbar's next and checks that the preview opens a new file of My Album. */
    private static File saveToAlbum(Activity maker) {
        maker.findViewById(R.id.tvNext).performClick();
        // The preview's path must be a non-empty PNG directly inside the album folder.
        File saved = new File(next(maker, PreviewActivity.class).getStringExtra(Config.SENT_PATH));
        assertEquals(FileUtil.getMyAlbum(), saved.getParent());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        return saved;
    }

    @Test
    public void squareListsPhotosAndFoldersAndSavesTheSquare() throws Exception {
        PickImageActivity picker = openPicker(R.id.btnSquare);
        GridView grid = grid(picker);
        // All four photos across both folders are listed at first.
        assertEquals(4, grid.getAdapter().getCount());
        DrawerLayout drawer = picker.findViewById(R.id.drawer_layout);
        // In square mode the toolbar's next icon opens the folder drawer.
        MainActivityTest.click(picker.findViewById(R.id.imgNext));
        MainActivityTest.settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        ListView folders = picker.findViewById(R.id.lvFolder);
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Dogs", ((TextView) folders.getChildAt(1).findViewById(R.id.tvFolderName)).getText().toString());
        // Folders are listed Cats then Dogs, and Dogs counts one photo.
        assertEquals("1", ((TextView) folders.getChildAt(1).findViewById(R.id.tvFolderCount)).getText().toString());

        // Choosing Dogs closes the drawer and narrows the grid to its single photo.
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        MainActivityTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent square = next(picker, PhotoSquareActivity.class);
        // Row 3 is photo 21, and index 2 of a row is its file path.
        assertEquals(store.rows.get(3)[2], square.getStringExtra(Config.SENT_PATH));

        File saved = saveToAlbum(Robolectric.buildActivity(PhotoSquareActivity.class, square).setup().get());
        BufferedImage image = ImageIO.read(saved);
        // The 20×50 photo is saved as 50×50, a square whose side is the longer edge.
        assertEquals(50, image.getWidth());
        assertEquals(50, image.getHeight());
    }

    @Test
    public void cameraAsksForItsPermissionThenOpensTheSquareWithThePhoto() throws Exception {
        ActivityController<PickImageActivity> controller = startPicker(R.id.btnSquare);
        PickImageActivity picker = controller.get();
        picker.findViewById(R.id.btnPickCamera).performClick();
        // Without CAMERA granted, the tap requests it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        // Drains anything the first tap queued, so the next read belongs to the second tap.
        shadowOf(picker).getNextStartedActivityForResult();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.findViewById(R.id.btnPickCamera).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI carries the app's own provider authority.
        assertEquals("com.alrotix.catface.cutecatface.provider", output.getAuthority());
        // Plays the camera: the file is written where the URI points, its path minus the leading
        // /external segment taken under external storage.
        File photo = writePng(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external".length())), 30, 10);
        // The picker may be recreated while the camera app is in front.
        picker = controller.recreate().get();
        // The recreated picker lists all four photos again.
        assertEquals(4, grid(picker).getAdapter().getCount());

        // The result carries no data intent, so the path of the photo must survive recreation for
        // the square to get it.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), next(picker, PhotoSquareActivity.class).getStringExtra(Config.SENT_PATH));
        // The new photo is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getAbsolutePath()));
    }

    @Test
    public void collagePicksFromFoldersFillsTheStripAndSavesTheCollage() throws Exception {
        PickImageActivity picker = openPicker(R.id.btnCollage);
        GridView grid = grid(picker);
        TextView title = picker.findViewById(R.id.tvTitle);
        TextView selected = picker.findViewById(R.id.tv_selected_title);
        RecyclerView strip = picker.findViewById(R.id.rc_selected_photos);
        // In collage mode the grid starts with the folders, not photos.
        assertTrue(grid.getAdapter() instanceof ListFolderAdapter);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Opening Cats sets the title to the folder name and shows its three photos.
        assertEquals("Cats", title.getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, 0);
        }
        MainActivityTest.idle();
        // Each tap adds the photo to the strip, and the label counts them.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("Selected 3 image", selected.getText().toString());
        // The icon on a strip cell removes that photo.
        strip.getChildAt(0).findViewById(R.id.imgIcon).performClick();
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("Selected 2 image", selected.getText().toString());
        picker.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, strip.getAdapter().getItemCount());
        picker.findViewById(R.id.tvNext).performClick();
        // With nothing selected, next shows the minimum-count toast instead of starting the
        // collage.
        assertEquals(picker.getString(R.string.strMinPhotoCount), ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.tvNext).performClick();
        Intent collage = next(picker, CollageActivity.class);
        // Selection order is kept: positions 1 then 0 give ids 12 then 11 and orientations 90 then
        // 0.
        assertArrayEquals(new long[]{12, 11}, collage.getLongArrayExtra(Config.GALLERY_PHOTO_ID_LIST));
        assertArrayEquals(new int[]{90, 0}, collage.getIntArrayExtra(Config.GALLERY_PHOTO_ORIENTATION_LIST));
        saveToAlbum(Robolectric.buildActivity(CollageActivity.class, collage).setup().get());

        // The first back returns from photos to the folders and keeps the picker; only the second
        // finishes it.
        picker.onBackPressed();
        assertTrue(grid.getAdapter() instanceof ListFolderAdapter);
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void collageRefusesAPhotoPastTheLimit() {
        PickImageActivity picker = openPicker(R.id.btnCollage);
        GridView grid = grid(picker);
        grid.performItemClick(null, 0, 0);
        // One tap past the limit, cycling over the three photos so every tap has a cell; the last
        // is refused with the max-count toast.
        for (int i = 0; i <= Config.COLLAGE_IMAGE_LIMIT; i++) {
            grid.performItemClick(null, i % 3, 0);
        }
        MainActivityTest.idle();
        RecyclerView strip = picker.findViewById(R.id.rc_selected_photos);
        assertEquals(Config.COLLAGE_IMAGE_LIMIT, strip.getAdapter().getItemCount());
        assertEquals(picker.getString(R.string.strMaxPhotoCount, Config.COLLAGE_IMAGE_LIMIT),
                ShadowToast.getTextOfLatestToast());
    }
}
