/*
 * Lists the device's photos from MediaStore for PickImageActivity. The activity must call
 * setmPickImageActivity before the view is created; that call also creates the shared photo
 * adapter, and folder mode may be set before it. onCreateView reads every photo afresh into
 * folders and one flat list, hands the folders to the activity, and shows either the folder grid
 * or the flat grid. Taps depend on displayingFolderView. In folder view a tap opens that folder's
 * photos. In photo view a tap either opens the square maker or adds the photo to the selection, up
 * to Config.COLLAGE_IMAGE_LIMIT.
 */
package com.alrotix.catface.cutecatface.gallerynew.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alrotix.catface.cutecatface.Config;
import com.alrotix.catface.cutecatface.PhotoSquareActivity;
import com.alrotix.catface.cutecatface.PickImageActivity;
import com.alrotix.catface.cutecatface.R;
import com.alrotix.catface.cutecatface.gallerynew.adapter.ImagePickerAdapter;
import com.alrotix.catface.cutecatface.gallerynew.adapter.ListFolderAdapter;
import com.alrotix.catface.cutecatface.gallerynew.model.Folder;
import com.alrotix.catface.cutecatface.gallerynew.model.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's photos from MediaStore. In folder mode (multi-select) the folders come first and a
 * tap adds a photo to the selection; otherwise every photo shows and a tap opens the square maker.
 */
public class GalleryPickerFragment extends Fragment {
    /**
     * Folder mode stays on unless the activity turns it off before the view is created.
     */
    public PickerConfig config = new PickerConfig();
    /**
     * Created in setmPickImageActivity and public, so the selection it holds can be reached from
     * outside the fragment.
     */
    public ImagePickerAdapter imageAdapter;
    private PickImageActivity mPickImageActivity;
    private ArrayList<Folder> folders;
    private ArrayList<Image> allImages;
    private GridView gridView;
    /**
     * True while the grid shows folders; the item click reads it to tell a folder tap from a photo
     * tap.
     */
    private boolean displayingFolderView;

    public static class PickerConfig {
        private boolean folderMode = true;
        private String mode;

        public boolean isFolderMode() {
            return folderMode;
        }
    }

    public void setFolderMode(boolean folderMode) {
        config.folderMode = folderMode;
    }

    public void setMode(String mode) {
        config.mode = mode;
    }

    public void setmPickImageActivity(PickImageActivity pickImageActivity) {
        mPickImageActivity = pickImageActivity;
        imageAdapter = new ImagePickerAdapter(pickImageActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system restores lacks its activity's setup; the activity adds a new one.
        if (mPickImageActivity == null) getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(getActivity());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (displayingFolderView) {
                    setImageInFolder(folders.get(position));
                } else {
                    onImageClick((Image) imageAdapter.getItem(position));
                }
            }
        });
        loadImages();
        // Runs after loadImages, so the activity gets the folders from this pass.
        mPickImageActivity.setListFolder(folders);
        if (config.isFolderMode()) {
            // null keeps the folders just loaded.
            setFolderAdapter(null);
        } else {
            showImages(allImages);
        }
        return gridView;
    }

    /**
     * Reads the photos afresh, so a view made again does not list them twice.
     */
    private void loadImages() {
        folders = new ArrayList<>();
        allImages = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION};
        // Sorted newest first, so each folder and the flat list keep that order.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        // LinkedHashMap keeps folders in the order their first, newest photo appears, so the
        // folder with the latest photo comes first.
        LinkedHashMap<String, Folder> folderMap = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            // Projection indexes pick the id, name, path and orientation; the orientation travels
            // with the Image.
            Image image = new Image(cursor.getLong(cursor.getColumnIndex(projection[0])),
                    cursor.getString(cursor.getColumnIndex(projection[1])),
                    cursor.getString(cursor.getColumnIndex(projection[2])),
                    cursor.getInt(cursor.getColumnIndex(projection[4])));
            // Photos are grouped by bucket display name, so two buckets with the same name fall
            // into one Folder.
            String folderName = cursor.getString(cursor.getColumnIndex(projection[3]));
            Folder folder = folderMap.get(folderName);
            if (folder == null) {
                folder = new Folder(folderName);
                folderMap.put(folderName, folder);
            }
            folder.getImages().add(image);
            allImages.add(image);
        }
        cursor.close();
        // The folder list is filled only after the cursor is read; a null cursor returns earlier
        // and leaves both lists empty.
        folders.addAll(folderMap.values());
    }

    private void onImageClick(Image image) {
        // Without folder mode, one photo is picked and goes straight to the square maker.
        if (!config.isFolderMode()) {
            Intent intent = new Intent(getActivity(), PhotoSquareActivity.class);
            intent.putExtra(Config.SENT_PATH, image.getPath());
            startActivity(intent);
        } else if (imageAdapter.getSelectedImages().size() >= Config.COLLAGE_IMAGE_LIMIT) {
            // When the selection already holds the limit, the tap only shows this toast and
            // nothing is added.
            mPickImageActivity.showToastCenter(getString(R.string.strMaxPhotoCount, Config.COLLAGE_IMAGE_LIMIT));
        } else {
            // The adapter's selection drives the mark and the limit check; the activity is then
            // told so it can add the photo and update its title.
            imageAdapter.addSelectedImage(image);
            mPickImageActivity.addImage(image);
            mPickImageActivity.updateTitle();
        }
    }

    private void showImages(ArrayList<Image> images) {
        displayingFolderView = false;
        // Three columns match the adapter's cell size of a third of the screen width.
        gridView.setNumColumns(3);
        imageAdapter.setImages(images);
        gridView.setAdapter(imageAdapter);
    }

    /**
     * Shows the given folders, or the device's folders when null.
     */
    public void setFolderAdapter(ArrayList<Folder> folderList) {
        if (folderList != null) {
            folders = folderList;
        }
        displayingFolderView = true;
        // Folder tiles use two columns.
        gridView.setNumColumns(2);
        // A new adapter on each call, so a list passed in shows at once.
        gridView.setAdapter(new ListFolderAdapter(getActivity(), folders));
    }

    public void setImageInFolder(Folder folder) {
        // The toolbar title names the open folder while its photos are shown.
        mPickImageActivity.mMainToolbar.setTitle(folder.getFolderName());
        showImages(folder.getImages());
    }

    public boolean isDisplayingFolderView() {
        return displayingFolderView;
    }
}
