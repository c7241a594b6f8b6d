/*
 * Builds a square collage from the photos chosen in the picker. makePicture replaces the parent's
 * single-photo square, and the parent's onCreate calls it. It reads the MediaStore id and
 * orientation arrays from the intent, loads and turns each photo, and passes the ones that decoded
 * to makeCollage. The result goes through the parent's preview and Save path unchanged. Both
 * arrays are read by the same index, so entry i of each must describe the same photo.
 */
package com.alrotix.catface.cutecatface;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lays the chosen photos out as a grid in one square picture; Save writes it into My Album and
 * previews it.
 */
public class CollageActivity extends PhotoSquareActivity {

    @Override
    protected int titleId() {
        // The parent's onCreate reads this for the toolbar title instead of its own square title.
        return R.string.collage;
    }

    @Override
    protected Bitmap makePicture() {
        long[] ids = getIntent().getLongArrayExtra(Config.GALLERY_PHOTO_ID_LIST);
        int[] orientations = getIntent().getIntArrayExtra(Config.GALLERY_PHOTO_ORIENTATION_LIST);
        ArrayList<Bitmap> photos = new ArrayList<>();
        // Photos that fail to load are dropped, so the grid is laid out for the count that loaded,
        // not the count chosen.
        for (int i = 0; i < ids.length; i++) {
            Bitmap photo = loadPhoto(ids[i], orientations[i]);
            if (photo != null) {
                photos.add(photo);
            }
        }
        return makeCollage(photos, getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Reads the photo's file from MediaStore by its id and turns it by its orientation.
     */
    private Bitmap loadPhoto(long id, int orientation) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                new String[]{String.valueOf(id)}, null);
        if (cursor == null) {
            return null;
        }
        Bitmap photo = null;
        // With no row for the id, photo stays null and makePicture skips it.
        if (cursor.moveToFirst()) {
            photo = BitmapFactory.decodeFile(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
        }
        cursor.close();
        // Orientation is in degrees; zero keeps the decoded bitmap as it is and avoids a second
        // copy.
        if (photo == null || orientation == 0) {
            return photo;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // The filter flag smooths the turned pixels; at 90 or 270 degrees the width and height
        // swap.
        return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
    }

    /**
     * Columns are the square root of the count rounded up; each photo is centre-cropped to fill its
     * cell.
     */
    private Bitmap makeCollage(ArrayList<Bitmap> photos, int side) {
        Bitmap picture = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        if (photos.isEmpty()) {
            return picture;
        }
        // With 5 photos: columns = ceil(sqrt 5) = 3 and rows = (5 + 2) / 3 = 2, so a 1080 side
        // gives 360x540 cells and the sixth cell stays white.
        int columns = (int) Math.ceil(Math.sqrt(photos.size()));
        int rows = (photos.size() + columns - 1) / columns;
        int cellWidth = side / columns;
        int cellHeight = side / rows;
        for (int i = 0; i < photos.size(); i++) {
            Bitmap photo = photos.get(i);
            // The larger scale makes the photo cover the cell both ways. A 4000x3000 photo in a
            // 360x540 cell gives scales 0.09 and 0.18, so 0.18 is used. That gives a 2000x3000
            // crop starting at left 1000, top 0.
            float scale = Math.max((float) cellWidth / photo.getWidth(), (float) cellHeight / photo.getHeight());
            int cropWidth = Math.round(cellWidth / scale);
            int cropHeight = Math.round(cellHeight / scale);
            int left = (photo.getWidth() - cropWidth) / 2;
            int top = (photo.getHeight() - cropHeight) / 2;
            Rect crop = new Rect(left, top, left + cropWidth, top + cropHeight);
            // Cells fill row by row from the left. Integer division of the side can leave a few
            // white pixels at the right or bottom edge.
            int x = (i % columns) * cellWidth;
            int y = (i / columns) * cellHeight;
            canvas.drawBitmap(photo, crop, new Rect(x, y, x + cellWidth, y + cellHeight), null);
        }
        return picture;
    }
}
