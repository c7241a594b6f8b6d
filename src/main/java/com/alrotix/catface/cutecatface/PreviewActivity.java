/*
 * Displays a saved picture. onCreate reuses the preview layout, hides the toolbar's other actions
 * so only back remains, and decodes the file named by the Config.SENT_PATH extra into the image
 * view.
 */
package com.alrotix.catface.cutecatface;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.alrotix.catface.cutecatface.base.BaseAppCompat;
import com.alrotix.catface.cutecatface.ui.ToolbarView;

/**
 * Shows the picture at Config.SENT_PATH under a toolbar with back.
 */
public class PreviewActivity extends BaseAppCompat implements ToolbarView.OnClickBackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ToolbarView mMainToolbar = findViewById(R.id.mMainToolbar);
        mMainToolbar.setOnClickBackMenuListener(this);
        mMainToolbar.setTitle(getString(R.string.album_activity));
        mMainToolbar.hideGiftNext();
        ImageView imgPreview = findViewById(R.id.imgPreview);
        // No decode options are passed, so the whole file is decoded at full size; a path that
        // fails to decode gives null, which leaves the view empty.
        imgPreview.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(Config.SENT_PATH)));
    }

    @Override
    public void onClickBack() {
        onBackPressed();
    }
}
