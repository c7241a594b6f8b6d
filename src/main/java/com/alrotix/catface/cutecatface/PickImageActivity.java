/*
 * Hosts a gallery picker with a strip of selected images and a camera shortcut, and hands the
 * result on to the next screen. The MODE extra picks the layout. SNAPS and SQUARE give single
 * mode, where the next button toggles a folder drawer. Any other mode gives multi mode, where the
 * next button sends the selected images to CollageActivity. The public addImage, removeImage,
 * setListFolder and updateTitle methods update the activity's side, while the activity reaches
 * into the fragment's imageAdapter, so mSelectedImages and that adapter's selection are kept in
 * step from both sides. A camera shot is written to filePath, which survives recreation through
 * the saved state, and then opens PhotoSquareActivity.
 */
package com.alrotix.catface.cutecatface;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.alrotix.catface.cutecatface.base.BaseAppCompat;
import com.alrotix.catface.cutecatface.gallerynew.adapter.ListFolderAdapter;
import com.alrotix.catface.cutecatface.gallerynew.adapter.SelectPhotoAdapter;
import com.alrotix.catface.cutecatface.gallerynew.adapter.SpacesItemDecoration;
import com.alrotix.catface.cutecatface.gallerynew.adapter.ViewPagerAdapter;
import com.alrotix.catface.cutecatface.gallerynew.enums.SourceType;
import com.alrotix.catface.cutecatface.gallerynew.fragment.GalleryPickerFragment;
import com.alrotix.catface.cutecatface.gallerynew.model.Folder;
import com.alrotix.catface.cutecatface.gallerynew.model.Image;
import com.alrotix.catface.cutecatface.ui.ToolbarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PickImageActivity extends BaseAppCompat implements
        ToolbarView.OnClickNextListener,
        ToolbarView.OnClickBackListener,
        DrawerLayout.DrawerListener {
    public ToolbarView mMainToolbar;
    ViewPager mMainViewPager;
    TextView mSelectedImageEmptyMessage, tv_selected_title;
    RecyclerView selectedPhotos;
    Button btnClear;
    String _tabGallery = "";
    /**
     * getListFragment checks only for Gallery, so Photo and Video are added here but yield no
     * page.
     */
    private HashSet<SourceType> mSourceTypeSet = new HashSet<>();
    private SelectPhotoAdapter adapter_selectedPhoto;
    private GalleryPickerFragment mGalleryPickerFragment;
    /**
     * Shared with adapter_selectedPhoto, which is given this same list through updateItems after
     * each change.
     */
    public ArrayList<Image> mSelectedImages = new ArrayList<>();
    //Collage
    public boolean isScrapBook;
    ///right menu
    private ListView lvFolder;
    public DrawerLayout drawer;
    /**
     * Set by initViews; it decides what onClickNext does.
     */
    boolean isSingle = false;
    public String mode;
    /**
     * Empty until pickCamera builds a path. onCreate restores it from the saved state.
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews so that a camera result arriving after recreation still finds the
        // path written in onSaveInstanceState.
        if (savedInstanceState != null) filePath = savedInstanceState.getString("filePath", "");
        setContentView(R.layout.activity_pick_image);
        _tabGallery = getResources().getString(R.string.tab_gallery);
        mSourceTypeSet.add(SourceType.Gallery);
        mSourceTypeSet.add(SourceType.Photo);
        mSourceTypeSet.add(SourceType.Video);
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getStringExtra(MainActivity.MODE);
            if (mode != null) {
                // Only SNAPS and SQUARE select single mode; any other non-null mode selects multi
                // mode.
                if (mode.equals(MainActivity.SNAPS) || mode.equals(MainActivity.SQUARE))
                    initViews(true);
                else initViews(false);
            }

            // Read after initViews, which does not use it. It only matters when onClickNext starts
            // the collage.
            isScrapBook = intent.getBooleanExtra(Config.IS_SCRAP_BOOK, false);
        }
    }

    private void initViews(boolean single) {
        FloatingActionButton btnPickCamera = findViewById(R.id.btnPickCamera);
        isSingle = single;
        mMainToolbar = findViewById(R.id.mMainToolbar);
        mMainToolbar.setOnClickBackMenuListener(this)
                .setOnNextListener(this);
        mMainToolbar.setTitle(getString(R.string.pick_images_activity));
        mMainToolbar.setTextBack(getString(R.string.icon_back_md));
        mMainToolbar.hideGift();
        lvFolder = findViewById(R.id.lvFolder);
        drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(this);
        // Single mode turns off the fragment's folder mode and passes it the mode string. Folders
        // are chosen from the drawer instead.
        if (single) {
            mGalleryPickerFragment = new GalleryPickerFragment();
            mGalleryPickerFragment.setFolderMode(false);
            mGalleryPickerFragment.setMode(mode);
            findViewById(R.id.action_btn_contianer).setVisibility(View.GONE);
            mMainToolbar.setNextIcon(R.drawable.ic_folder_multiple);
        } else {
            findViewById(R.id.rlFloatingBtn).setVisibility(View.GONE);
            mGalleryPickerFragment = new GalleryPickerFragment();
            // Multi mode locks the folder drawer closed so it cannot be swiped open, and
            // onClickNext does not open it in this mode.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        mGalleryPickerFragment.setmPickImageActivity(this);
        mSelectedImageEmptyMessage = findViewById(R.id.selected_photos_empty);
        tv_selected_title = findViewById(R.id.tv_selected_title);
        // The title shows a count of 0 until images are selected.
        setTextFontAndColor(0);
        selectedPhotos = findViewById(R.id.rc_selected_photos);
        mMainViewPager = findViewById(R.id.mMainViewPager);
        btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeAllImage();
            }
        });
        // getListFragment must run after mGalleryPickerFragment is created above, since it puts
        // that same instance into the pager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), getListFragment());
        mMainViewPager.setAdapter(adapter);
        mMainViewPager.setCurrentItem(0);
        LinearLayoutManager horizontalLayout
                = new LinearLayoutManager(this);
        horizontalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedPhotos.setLayoutManager(horizontalLayout);
        selectedPhotos.addItemDecoration(new SpacesItemDecoration(dpToPx(this, 5), 0));
        selectedPhotos.setHasFixedSize(true);
        adapter_selectedPhoto = new SelectPhotoAdapter(this, R.mipmap.icon_delete);
        // The strip starts from the current mSelectedImages, which is empty on a fresh start.
        adapter_selectedPhoto.updateItems(mSelectedImages);
        selectedPhotos.setAdapter(adapter_selectedPhoto);
        btnPickCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCamera();
            }
        });
        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50);
    }

    public void pickCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above without camera permission, this call only requests the
            // permission and returns. No capture is started in this call.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
                return;
            }
        }
        // Kept in a field, and in the saved state, because onActivityResult needs the same path
        // after the camera returns, even to a recreated activity.
        // The name is the folder name plus the current milliseconds plus ".png".
        filePath = Environment.getExternalStorageDirectory() + "/" + Config.FOLDER_NAME + "/" + Config.FOLDER_NAME + System.currentTimeMillis() + ".png";
        File file = new File(filePath);
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // plain file URIs can't be handed to the camera app here, so share it through the FileProvider
            photoUri = FileProvider.getUriForFile(this, "com.alrotix.catface.cutecatface.provider", file);
        } else {
            photoUri = Uri.fromFile(file);
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 100 is the one onActivityResult matches.
        startActivityForResult(takePictureIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 100 continues. updateMedia gets the path before
        // PhotoSquareActivity is opened with it.
        if (resultCode == RESULT_OK && requestCode == 100) {
            updateMedia(filePath);
            Intent intent = new Intent(this, PhotoSquareActivity.class);
            intent.putExtra(Config.SENT_PATH, filePath);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("filePath", filePath);
    }

    /**
     * Fills the drawer's folder list. A tap loads that folder's images into the fragment and
     * closes the drawer. mListFolder is final so the listener can index it with the tapped
     * position.
     */
    public void setListFolder(final ArrayList<Folder> mListFolder) {
        lvFolder.setAdapter(new ListFolderAdapter(PickImageActivity.this, mListFolder));
        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mGalleryPickerFragment.setImageInFolder(mListFolder.get(i));
                closeDrawerFolder();
            }

        });
    }

    public void closeDrawerFolder() {
        // An open drawer on either side counts, but only the END drawer is closed, which is the
        // side onClickNext opens.
        if (drawer.isDrawerOpen(GravityCompat.START) || drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
    }

    private TabLayout.ViewPagerOnTabSelectedListener getViewPagerOnTabSelectedListener() {
        // Extends the standard listener so the pager still follows the selected tab, then also
        // sets the toolbar title and gift button for that tab.
        return new TabLayout.ViewPagerOnTabSelectedListener(mMainViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                displayTitleByTab(tab);
                initNextButtonByTab(tab.getPosition());
            }
        };
    }

    private ArrayList<Fragment> getListFragment() {
        ArrayList<Fragment> mListFragment = new ArrayList<>();
        // Only the Gallery source type adds a page, so the pager holds this single fragment.
        if (mSourceTypeSet.contains(SourceType.Gallery)) {
            mListFragment.add(mGalleryPickerFragment);
        }
        return mListFragment;
    }

    private void displayTitleByTab(TabLayout.Tab tab) {
        if (tab.getText() != null) {
            String title = tab.getText().toString();
            mMainToolbar.setTitle(title);
        }
    }

    /**
     * The list is changed on the calling thread, while the view updates are posted to the UI
     * thread. The strip then scrolls to its last item, the one just added.
     */
    public void addImage(final Image photo) {
        mSelectedImages.add(photo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSelectedImages.size() >= 1) {
                    mSelectedImageEmptyMessage.setVisibility(View.GONE);
                }
                adapter_selectedPhoto.updateItems(mSelectedImages);
                selectedPhotos.smoothScrollToPosition(adapter_selectedPhoto.getItemCount() - 1);
            }
        });
    }

    /**
     * Removes by equality. Only images whose id is not -1 are also unselected in the fragment's
     * adapter, and the title count is then refreshed.
     */
    public void removeImage(Image photo) {
        mSelectedImages.remove(photo);
        adapter_selectedPhoto.updateItems(mSelectedImages);
        if (mSelectedImages.size() == 0)
            mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
        if (photo.getId() != -1)
            mGalleryPickerFragment.imageAdapter.removeSelectedImage(photo);
        updateTitle();
    }

    /**
     * Removes by index and leaves the fragment adapter's selection and the title count unchanged.
     */
    public void removeImage(int pos) {
        mSelectedImages.remove(pos);
        adapter_selectedPhoto.updateItems(mSelectedImages);
        if (mSelectedImages.size() == 0)
            mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Clears both the strip and the fragment adapter's selection, then resets the count shown to
     * 0.
     */
    private void removeAllImage() {
        mSelectedImages.clear();
        adapter_selectedPhoto.updateItems(mSelectedImages);
        mGalleryPickerFragment.imageAdapter.removeAllSelectedSingleClick();
        mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
        updateTitle();
    }

    /**
     * Only tab 0 shows the gift button; every other position hides it.
     */
    private void initNextButtonByTab(int pos) {
        switch (pos) {
            case 0:
                mMainToolbar.showGift();
                break;
            case 1:
                mMainToolbar.hideGift();
                break;
            case 2:
                mMainToolbar.hideGift();
                break;
            default:
                mMainToolbar.hideGift();
                break;
        }
    }

    /**
     * The count comes from the fragment adapter's selection, not from mSelectedImages.
     */
    public void updateTitle() {
        if (mGalleryPickerFragment.imageAdapter.getSelectedImages().isEmpty()) {
            setTextFontAndColor(0);
        } else {
            setTextFontAndColor(mGalleryPickerFragment.imageAdapter.getSelectedImages().size());
        }

    }


    /**
     * Builds the title as HTML: the selected string, the count in bold accent color, then the
     * image string. Masking with 0xFFFFFF drops the alpha byte so %06X gives six hex digits, and a
     * color 0xFF2196F3 becomes "#2196F3".
     */
    private void setTextFontAndColor(int countSize) {
        String color0 = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(this, R.color.textColorMain)));
        String color1 = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(this, R.color.colorAccent)));
        Spanned html_text;
        String font = "<font color='" + color0 + "'>" + getString(R.string.selected) + " </font><b><font color='" + color1 + "'>" + countSize + "</font></b><font color='" + color0 + "'> " + getString(R.string.image) + "</font>";
        // API N and above use the overload that takes flags. Older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            html_text = Html.fromHtml(font, Html.FROM_HTML_MODE_LEGACY);
        else
            html_text = Html.fromHtml(font);
        tv_selected_title.setText(html_text);

    }

    /**
     * The two arrays are parallel: index i of each describes the same selected image.
     */
    private void startCollageActivity(long[] imagesId, int[] imagesOrientation, boolean isScrapBook) {
        Intent intent = new Intent(this, CollageActivity.class);
        intent.putExtra(Config.GALLERY_PHOTO_ID_LIST, imagesId);
        intent.putExtra(Config.GALLERY_PHOTO_ORIENTATION_LIST, imagesOrientation);
        intent.putExtra(Config.IS_SCRAP_BOOK, isScrapBook);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back works in steps. It closes an open drawer, then returns to the first pager page,
        // then in folder mode leaves an open folder for the folder view, and only then leaves the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START) || drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            if (mMainViewPager.getCurrentItem() != 0)
                mMainViewPager.setCurrentItem(0);
            else {
                if (mGalleryPickerFragment.config.isFolderMode()) {
                    if (!mGalleryPickerFragment.isDisplayingFolderView()) {
                        // Handled here without leaving the screen, and the title goes back to the
                        // picker title.
                        mGalleryPickerFragment.setFolderAdapter(null);
                        mMainToolbar.setTitle(getString(R.string.pick_images_activity));
                        return;
                    }
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onClickNext() {
        // In single mode the next button toggles the END drawer.
        if (isSingle) {
            if (!drawer.isDrawerOpen(GravityCompat.START) && !drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.openDrawer(GravityCompat.END);
            } else {
                closeDrawerFolder();
            }
        } else {
            int countImage = mSelectedImages.size();
            // At least one image is required; with none, a toast is shown instead.
            if (countImage > 0) {
                long imageId[] = new long[countImage];
                // Both arrays follow mSelectedImages order, so CollageActivity receives the images
                // in the order they were added.
                for (int i = 0; i < imageId.length; i++) {
                    imageId[i] = mSelectedImages.get(i).getId();
                }
                int[] imageOrientation = new int[countImage];
                for (int i = 0; i < imageOrientation.length; i++) {
                    imageOrientation[i] = mSelectedImages.get(i).getOrientationColumnIndex();
                }
                startCollageActivity(imageId, imageOrientation, isScrapBook);
            } else {
                showToastCenter(getString(R.string.strMinPhotoCount));
            }
        }
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Opening and closing set the same folder icon.
        mMainToolbar.setNextIcon(R.drawable.ic_folder_multiple);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mMainToolbar.setNextIcon(R.drawable.ic_folder_multiple);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


}
