/*
 * Lists the images in the album folder as a two-column grid and opens a tapped image in
 * PreviewActivity. onCreate sets up the toolbar and ads, then getMyImages scans the folder on a
 * worker thread into listMyImages and posts GET_SUCCESS or GET_FAILURE to the handler. The handler
 * runs those messages on the main thread. On success it builds the grid through initView, and on
 * failure it hides the RecyclerView. listMyImages is written by the worker and is read by the
 * adapter and openPreviewActivity only after success. A tap first shows the full-screen ad and
 * opens the preview only once the ad closes or fails to show.
 */
package com.alrotix.catface.cutecatface;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import com.facebook.ads.AdSize;
import com.alrotix.catface.cutecatface.album.ImageModern;
import com.alrotix.catface.cutecatface.album.ImageUtil;
import com.alrotix.catface.cutecatface.album.MyAlbumAdapter;
import com.alrotix.catface.cutecatface.base.BaseAppCompat;
import com.alrotix.catface.cutecatface.photosquare.ItemClickSupport;
import com.alrotix.catface.cutecatface.ui.ToolbarView;
import com.alrotix.catface.cutecatface.util.FileUtil;
import com.alrotix.mylibs.ConfigLibs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAlbumActivity extends BaseAppCompat implements ToolbarView.OnClickBackListener {


    /**
     * Both handler branches use this view, so it is assigned in onCreate before the scan thread
     * starts.
     */
    private RecyclerView recyclerViewImage;
    /**
     * Holds ImageModern entries. It stays null until the worker finds the album directory, and
     * each scan replaces it with a fresh list.
     */
    private List<Object> listMyImages;
    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    /**
     * Message codes sent from the worker thread and matched in the handler's switch.
     */
    private static final int GET_SUCCESS = 100;
    private static final int GET_FAILURE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ToolbarView mMainToolbar = findViewById(R.id.mMainToolbar);
        mMainToolbar.setOnClickBackMenuListener(this);
        mMainToolbar.setTitle(getString(R.string.album_activity));
        mMainToolbar.setNextTitle(getString(R.string.strSave));
        mMainToolbar.setTextBack(getString(R.string.icon_back_md));
        mMainToolbar.hideGiftNext();

        recyclerViewImage = findViewById(R.id.recycler_view);
        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50);
        loadFacebookFull();
        // Runs last, after recyclerViewImage is assigned, because the handler touches the view in
        // both outcomes.
        getMyImages();
    }

    /**
     * Builds listMyImages on a worker thread and reports through the handler. Failure is reported
     * when the folder is not a directory, holds no files, or anything throws, including a null
     * from folder.list().
     */
    private void getMyImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File folder = new File(FileUtil.getMyAlbum());
                    if (folder.isDirectory()) {
                        listMyImages = new ArrayList<>();
                        String[] listFile = folder.list();
                        ImageModern image = null;
                        for (int i = 0; i < listFile.length; i++) {
                            try {
                                String path = listFile[i];
                                File file = new File(folder, path);
                                image = new ImageModern();
                                // The id is the index in folder.list() order, taken before
                                // ImageUtil.sort, so ids need not follow the displayed order.
                                image.setId(i);
                                image.setCreateTime(file.lastModified());
                                image.setFilePath(file.getAbsolutePath());
                                image.setFileName(file.getName());
                                listMyImages.add(image);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                        // Sorting happens even for an empty list, before the size check picks the
                        // message.
                        ImageUtil.sort(listMyImages);
                        if (listMyImages.size() > 0) {
                            handler.sendEmptyMessage(GET_SUCCESS);
                        } else handler.sendEmptyMessage(GET_FAILURE);
                    } else {
                        handler.sendEmptyMessage(GET_FAILURE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    handler.sendEmptyMessage(GET_FAILURE);
                }
            }
        }).start();
    }

    private void initView() {
        // Two columns of equal width share the screen less three 5dp gaps: the two edge gaps and
        // the middle gap the decoration adds. At density 3.0, dpToPx(5) is 15, so 1080 px gives
        // (1080 - 45) / 2 = 517 px.
        int width = (ConfigLibs.SCREENWIDTH - dpToPx(5) * 3) / 2;

        // The span count 2 must match the decoration's 2 and the division by 2 in the width above,
        // or the cells will not fill the row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        MyAlbumAdapter adapter = new MyAlbumAdapter(this, listMyImages, true, width);
        recyclerViewImage.setLayoutManager(gridLayoutManager);
        // initView runs once per GET_SUCCESS, and getMyImages is started only from onCreate, so
        // this decoration is added a single time.
        recyclerViewImage.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        recyclerViewImage.setItemAnimator(new DefaultItemAnimator());
        recyclerViewImage.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerViewImage).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                // position is final so the ad callback can use it later. Opening the preview waits
                // for onAdFailOrClose.
                showFacebookFullWithListener(new AdLoadListener() {
                    @Override
                    public void onAdFailOrClose() {
                        openPreviewActivity(position);
                    }
                });
            }
        });
    }


    /**
     * Created while the activity is constructed on the main thread, so this Handler processes the
     * worker's messages on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SUCCESS:
                    initView();
                    break;
                case GET_FAILURE:
                    // On failure nothing else is shown; the grid is just removed from the layout.
                    recyclerViewImage.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void openPreviewActivity(int position) {
        // Logs the ImageModern's string form rather than the bare path.
        Log.e(TAG, "path = " + listMyImages.get(position));
        Intent intent = new Intent(MyAlbumActivity.this, PreviewActivity.class);
        // The cast holds because getMyImages only adds ImageModern entries.
        intent.putExtra(Config.SENT_PATH, ((ImageModern) listMyImages.get(position)).getFilePath());
        startActivity(intent);
    }

    /**
     * Rounds to the nearest pixel, so 5dp at density 2.75 is 13.75 and becomes 14.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The home id is the action-bar up button. It goes back and still falls through to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Pads each grid cell so columns stay equal in width and gaps stay equal in size. With
     * includeEdge, spanCount 2 and spacing 15, column 0 gets left 15 and right 7, and column 1
     * gets left 8 and right 15. That gives 15 px at both edges and 7 + 8 = 15 px between the
     * columns.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Edge mode adds spacing above the first row and below every row. Without it, only
            // rows after the first get a top gap and the outer edges get none.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, 2 columns and spacing 15 give column 0 left 0 and right 8, and
                // column 1 left 7 and right 0, so the middle gap is still 15.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
