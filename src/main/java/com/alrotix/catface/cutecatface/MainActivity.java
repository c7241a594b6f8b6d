/*
 * Runs the home screen: buttons that start the square or collage picker and the album, a side
 * drawer, and several views filled from an ad server's app list. onCreate binds the views, checks
 * storage permission, caches the screen width, then sizes the layout and starts an asynchronous
 * Retrofit fetch. When the response arrives, entries flagged as apps are copied into
 * arrayList_new. That list then feeds the grid, the horizontal list, the list adapter and the
 * image slider, and it also backs the back-button dialog and slider taps. Until the response
 * arrives, arrayList_new is empty, so the exit dialog has no pages.
 */
package com.alrotix.catface.cutecatface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.ads.AdSize;
import com.alrotix.catface.cutecatface.ads.ListAdsAdapter;
import com.alrotix.catface.cutecatface.base.BaseAppCompat;
import com.alrotix.catface.cutecatface.ui.ToolbarView;
import com.alrotix.mylibs.ConfigLibs;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseAppCompat implements ToolbarView.OnClickGiftListener, ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {
    public static String SQUARE = "SQUARE";
    public static String COLLAGE = "COLLAGE";
    public static String SNAPS = "SNAP";
    public static String MODE = "isSingle";
    private ArrayList<Data.App> appArrayListApps = new ArrayList<Data.App>();
    final String url = "http://adserver.example/ads/api_ads/get_all_ads.php/";
    // Bound in MainActivity_ViewBinding
    ToolbarView mToolbarView;
    DrawerLayout drawer;
    private SliderLayout slider;
    private int screenWidth;
    private ArrayList<Data.App> arrayList_new = new ArrayList<>();
    private Data.App app = null;
    public static String urlImage = "http://adserver.example/ads/Admin/myads/img/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate, so it runs ahead of any later read of ConfigLibs
        // values such as SCREENWIDTH in initView.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        ButterKnife.bind(this);
        mToolbarView.setTitle("");
        mToolbarView.setOnClickGiftListener(this).hideBack();
        // Either asks for storage write access or, when it is already granted, goes straight to
        // createFolderLoadData.
        checkStoragePermision();
        // screenWidth must be set before recycleViewGridApp computes cell widths in the network
        // callback.
        getScreenSize(this);
        initView();
    }

    private void initView() {
        RelativeLayout rlMain = findViewById(R.id.relativeLayoutButtonMain);
        // The button area is made square, as tall as the screen is wide.
        rlMain.getLayoutParams().height = ConfigLibs.SCREENWIDTH;
        slider = findViewById(R.id.slider);
        RelativeLayout rl = findViewById(R.id.relativeLayoutAds);
        // The slide area keeps a 600 to 293 width-to-height ratio in integer math; for example, a
        // width of 1080 gives 316440 / 600 = 527.
        int heightSlide = ((ConfigLibs.SCREENWIDTH * 293) / 600);
        rl.getLayoutParams().height = heightSlide;
        // This returns at once; the grid, the lists and the slider are filled later in the network
        // callback.
        getProductData();
        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50);
    }


    public void onClickSquare() {
        // The picker opens only with storage access. Otherwise the permission check runs again,
        // and the user has to tap a second time after granting.
        if (isStoragePermision()) {
            Intent intent = new Intent(MainActivity.this, PickImageActivity.class);
            intent.putExtra(MODE, SQUARE);
            startActivity(intent);
        } else checkStoragePermision();

    }

    public void onClickCollage() {
        if (isStoragePermision()) {
            Intent intent = new Intent(MainActivity.this, PickImageActivity.class);
            intent.putExtra(MODE, COLLAGE);
            // Collage mode is always started with the scrapbook flag set to false.
            intent.putExtra(Config.IS_SCRAP_BOOK, false);
            startActivity(intent);
        } else checkStoragePermision();

    }

    public void onClickAlbum() {
        startActivity(new Intent(MainActivity.this, MyAlbumActivity.class));
    }

    public void onClickBestApp() {
       showMoreApps();
    }

    public void checkStoragePermision() {
        // Runtime permission checks exist only from API 23 onward. Older versions hold the
        // permission from install time, so they load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            requestStorePermission();
        } else
            createFolderLoadData();
    }


    @Override
    public void onClickGift() {
        drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open end-side drawer; the exit dialog appears only when the drawer
        // is already closed.
        if (drawer.isDrawerOpen(GravityCompat.END))
            drawer.closeDrawer(GravityCompat.END);
        else new DialogOnPressed(this,arrayList_new).show();
    }

    private void getProductData(){
        appArrayListApps = new ArrayList<>();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        API_Server api_server = retrofit.create(API_Server.class);
        // The relative path from API_Server is resolved against url, and enqueue runs the request
        // off the main thread. Retrofit on Android delivers onResponse on the main thread, which
        // the view setup inside the callback relies on.
        Call<Data> call = api_server.getdata();
        call.enqueue(new retrofit2.Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // The filtering must run before the view setups below, because they all read
                // arrayList_new. An HTTP error status has no body, and then nothing is filled.
                if (response.body() == null) return;
                appArrayListApps = response.body().getData();
                editDataSever();
                recycleViewGridApp();
                recyclerView();
                Adsbanner();
                // The slider is filled only when the filter kept at least one entry; its
                // background color 0 is then fully transparent.
                if (arrayList_new != null && arrayList_new.size()>0) {
                    initDataToSlide(arrayList_new);
                    slider.setBackgroundColor(0);
                }
            }
            // A failed request leaves every list empty and none of the list views get an adapter.
            @Override
            public void onFailure(Call<Data> call, Throwable t) {

            }
        });
    }

    /**
     * Adds one text slide per app in list order, building each image URL from urlImage plus the
     * app's image file name. The slide order must match arrayList_new, because onSliderClick looks
     * apps up in that list by pager position.
     */
    private void initDataToSlide(ArrayList<Data.App> appArrayListApps) {
        int i = 0;
        while (i < appArrayListApps.size()) {
            TextSliderView textSliderView = new TextSliderView(MainActivity.this);
            textSliderView
                    .description(appArrayListApps.get(i).getName())
                    .image(urlImage + appArrayListApps.get(i).getUrl_image())
                    .info(appArrayListApps.get(i).getPackagename())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            slider.addSlider(textSliderView);
            i++;
        }
        slider.setPresetTransformer(SliderLayout.Transformer.FlipHorizontal);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(4000);
        slider.addOnPageChangeListener(this);
    }

    /**
     * Holds the index of the last selected slide, kept by onPageSelected. It starts at 0, so a tap
     * before any page change opens the first app.
     */
    private int position;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The clicked slider view is ignored, and the app is found through the stored position in
        // arrayList_new.
        showDetailApp(arrayList_new.get(position).getPackagename());
    }

    public void recycleViewGridApp() {
        RecyclerView recyclerView = findViewById(R.id.recyclerViewGrid);
        int spacing = (int) getResources().getDimension(R.dimen.padding);
        // The decoration puts spacing at both outer edges and between the three columns, four
        // spacings in all. For example, a 1080-pixel screen with 12-pixel spacing gives (1080 -
        // 48) / 3 = 344 per cell.
        int itemWidth = (screenWidth - spacing * 4) / 3;
        GridViewAppAdapter adapter = new GridViewAppAdapter(this, arrayList_new, itemWidth);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Spreads a fixed spacing over the grid cells so that every gap between cells has the same
     * size. With includeEdge set the outer edges get the spacing too; otherwise only the inner
     * gaps do.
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

            if (includeEdge) {
                // Each column's left and right offsets are shares of spacing. With spanCount 3 and
                // spacing 12, the columns get left and right offsets of 12 and 4, 8 and 8, and 4
                // and 12. Neighbouring cells therefore meet with a gap of 4 + 8 = 12, and both
                // outer edges get 12.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, while every row gets a bottom offset, so
                // rows end up spacing apart with spacing above and below the grid.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives left and right offsets of 0 and 8, 4 and
                // 4, and 8 and 0. The outer sides stay flush while the inner gaps remain 12, and
                // only rows after the first get a top offset.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Caches the display width in pixels into screenWidth and returns it.
     */
    public int getScreenSize(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        return screenWidth;
    }

    private void Adsbanner() {
        // After the loop, app holds the last entry of arrayList_new whenever the list has any
        // entries; with an empty list it keeps its earlier value.
        if (arrayList_new.size() > 0) {
            for (int i = 0; i < arrayList_new.size(); i++) {
                app = arrayList_new.get(i);
            }
        }
        View layoutAds = findViewById(R.id.includeMain_v2);
        if (app != null) {
            // Reverses arrayList_new in place. The grid adapter holds this same list object, and
            // initDataToSlide runs afterward with it, so both use the reversed order.
            Collections.reverse(arrayList_new);
            ListView listView = findViewById(R.id.lvApps_v2);
            ListAdsAdapter adapter = new ListAdsAdapter(this, arrayList_new);
            listView.setAdapter(adapter);
        } else {
            // With no app entry the included layout is made visible; with entries, its visibility
            // is left as the layout sets it.
            layoutAds.setVisibility(View.VISIBLE);
        }
    }

    private void editDataSever() {
        // Keeps only entries whose isapp value is the string "1", appending them in server order
        // to arrayList_new without clearing the list first.
        for (int i = 0; i < appArrayListApps.size(); i++) {
            Data.App dataset = appArrayListApps.get(i);
            if (dataset.getIsapp().equals("1")) {
                arrayList_new.add(dataset);
            }
        }
    }
    public void recyclerView() {
        // Each horizontal item is a quarter of ConfigLibs.SCREENWIDTH; for example, a 1080-pixel
        // screen gives 270.
        int width = ConfigLibs.SCREENWIDTH / 4;
        RecyclerView list = findViewById(R.id.RecyclerViewAdsApp);
        Log.e("ABCD",""+arrayList_new.size());
        // Fixed size tells the RecyclerView that adapter changes never alter its own bounds, which
        // saves layout passes.
        list.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(linearLayout);
        RecycleViewAdsAdapter adapter = new RecycleViewAdsAdapter(MainActivity.this, arrayList_new,width);
        list.setAdapter(adapter);
    }
}
