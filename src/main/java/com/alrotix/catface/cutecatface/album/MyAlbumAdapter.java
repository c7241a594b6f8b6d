/*
 * Shows album pictures in a RecyclerView. Each cell is a bare ImageView made in code and sized
 * once when created; Glide loads the picture file into it on every bind. The images list is held,
 * not copied, so any change to it needs a notify call from whoever owns it.
 */
package com.alrotix.catface.cutecatface.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Grid of the album's pictures; each cell is `width` pixels wide, and as high when square.
 */
public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.ViewHolder> {
    private Context context;
    private List<Object> images;
    private boolean square;
    private int width;

    public MyAlbumAdapter(Context context, List<Object> images, boolean square, int width) {
        this.context = context;
        this.images = images;
        this.square = square;
        this.width = width;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Centre-crop fills the cell's bounds without gaps, cutting whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(width,
                square ? width : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element must be an ImageModern. The path is read on every bind, so a recycled view
        // gets the file for its new position.
        String path = ((ImageModern) images.get(position)).getFilePath();
        Glide.with(context).load(new File(path)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
