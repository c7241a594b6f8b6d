/*
 * Shows the photos chosen so far. updateItems swaps in a copy of the given list and redraws, so
 * later changes to the caller's list show only after the next call. Each cell reuses the picker's
 * photo layout, with its icon set to the given delete drawable. A tap on that icon asks
 * PickImageActivity to remove the photo, so the context must be that activity.
 */
package com.alrotix.catface.cutecatface.gallerynew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrotix.catface.cutecatface.PickImageActivity;
import com.alrotix.catface.cutecatface.R;
import com.alrotix.catface.cutecatface.gallerynew.model.Image;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The strip of chosen photos; each shows the delete icon, whose tap removes that photo.
 */
public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.ViewHolder> {
    private Context context;
    private int deleteIcon;
    private ArrayList<Image> images = new ArrayList<>();

    public SelectPhotoAdapter(Context context, int deleteIcon) {
        this.context = context;
        this.deleteIcon = deleteIcon;
    }

    public void updateItems(ArrayList<Image> images) {
        // The copy keeps the list from changing under the RecyclerView between updates.
        this.images = new ArrayList<>(images);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
        // Icon and visibility are set once at creation, since every cell shows the delete icon.
        holder.imgIcon.setImageResource(deleteIcon);
        holder.imgIcon.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Image image = images.get(position);
        Glide.with(context).load(new File(image.getPath())).into(holder.imgPhoto);
        // The listener is set again on each bind, so it captures the photo now at this position.
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PickImageActivity) context).removeImage(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto, imgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            imgIcon = itemView.findViewById(R.id.imgIcon);
        }
    }
}
