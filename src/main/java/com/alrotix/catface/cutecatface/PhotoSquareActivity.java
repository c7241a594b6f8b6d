/*
 * Shows one picture made from the intent and lets the user save it. onCreate sets up the toolbar,
 * then calls the overridable titleId and makePicture and keeps the bitmap in picture. onClickNext
 * writes that same bitmap through FileUtil, asks the media scanner to index the file and opens
 * PreviewActivity on its path. Subclasses change only the title and the picture, so saving and
 * previewing are shared.
 */
package com.alrotix.catface.cutecatface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.alrotix.catface.cutecatface.base.BaseAppCompat;
import com.alrotix.catface.cutecatface.ui.ToolbarView;
import com.alrotix.catface.cutecatface.util.FileUtil;

import java.io.IOException;

/**
 * Shows the photo at Config.SENT_PATH centred on a white square whose side is the photo's longer
 * side; Save writes the picture into My Album and previews it.
 */
public class PhotoSquareActivity extends BaseAppCompat implements ToolbarView.OnClickBackListener,
        ToolbarView.OnClickNextListener {
    private static final String TAG = PhotoSquareActivity.class.getSimpleName();
    /**
     * Set once in onCreate and read by onClickNext, so the bitmap shown is the bitmap saved.
     */
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ToolbarView mMainToolbar = findViewById(R.id.mMainToolbar);
        mMainToolbar.setOnClickBackMenuListener(this).setOnNextListener(this);
        mMainToolbar.setTitle(getString(titleId()));
        mMainToolbar.setNextTitle(getString(R.string.strSave));
        mMainToolbar.hideGift();
        // makePicture runs inside onCreate on the main thread, before the bitmap is put in the
        // view.
        picture = makePicture();
        ((ImageView) findViewById(R.id.imgPreview)).setImageBitmap(picture);
    }

    protected int titleId() {
        return R.string.square;
    }

    protected Bitmap makePicture() {
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra(Config.SENT_PATH));
        // A 3000x2000 photo gives a side of 3000 and is drawn at (0, 500), leaving white bands of
        // 500 above and below.
        int side = Math.max(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(photo, (side - photo.getWidth()) / 2f, (side - photo.getHeight()) / 2f, null);
        return square;
    }

    /**
     * Writes the picture into My Album, has it scanned and opens PreviewActivity with it.
     */
    @Override
    public void onClickNext() {
        try {
            String path = FileUtil.saveToAlbum(picture);
            // The scan lets MediaStore list the new file, so galleries that read MediaStore can
            // find it.
            updateMedia(path);
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra(Config.SENT_PATH, path);
            startActivity(intent);
        } catch (IOException e) {
            // A failed write is only logged; no preview opens and the screen stays as it was.
            Log.e(TAG, "save failed", e);
        }
    }

    @Override
    public void onClickBack() {
        onBackPressed();
    }
}
