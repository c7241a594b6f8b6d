/*
 * Backs the picker's photo grid. images is the list shown, selectedImages holds the chosen photos,
 * and getView marks a cell when its photo is in the selection. The fragment changes the selection
 * through the add and remove methods, each of which redraws the grid. The selection is kept when
 * setImages swaps the shown list, so a photo chosen in one folder is still marked when it shows
 * again.
 */
package com.alrotix.catface.cutecatface.gallerynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrotix.catface.cutecatface.R;
import com.alrotix.catface.cutecatface.gallerynew.model.Image;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo grid of the picker, three square cells a row; chosen photos carry a mark.
 */
public class ImagePickerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Kept across setImages calls. contains and remove rely on Image's equality to match photos.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();

    public ImagePickerAdapter(Context context) {
        this.context = context;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(Image image) {
        selectedImages.add(image);
        notifyDataSetChanged();
    }

    public void removeSelectedImage(Image image) {
        selectedImages.remove(image);
        notifyDataSetChanged();
    }

    public void removeAllSelectedSingleClick() {
        selectedImages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // This is the photo's id as the fragment read it from MediaStore.
        return images.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only on first inflate: the cell size and the mark icon are set here and kept when the
        // row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
            // A 1080-pixel-wide screen gives 360-pixel squares, filling the three columns the
            // fragment sets.
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            View photo = convertView.findViewById(R.id.imgPhoto);
            photo.getLayoutParams().width = size;
            photo.getLayoutParams().height = size;
            ((ImageView) convertView.findViewById(R.id.imgIcon)).setImageResource(android.R.drawable.checkbox_on_background);
        }
        Image image = images.get(position);
        Glide.with(context).load(new File(image.getPath())).into((ImageView) convertView.findViewById(R.id.imgPhoto));
        ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
        // Visibility is set on every bind, so a recycled cell never keeps another photo's mark.
        imgIcon.setVisibility(selectedImages.contains(image) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
