/*
 * Feeds folder tiles to the picker grid. Each tile shows the folder's name, the number of photos
 * in it, and its first photo loaded by Glide. Rows are recycled, and every field is set on each
 * call, so no tile keeps another folder's content.
 */
package com.alrotix.catface.cutecatface.gallerynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrotix.catface.cutecatface.R;
import com.alrotix.catface.cutecatface.gallerynew.model.Folder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder rows: the first photo, the folder's name and its photo count.
 */
public class ListFolderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Folder> folders;

    public ListFolderAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        }
        Folder folder = folders.get(position);
        ((TextView) convertView.findViewById(R.id.tvFolderName)).setText(folder.getFolderName());
        ((TextView) convertView.findViewById(R.id.tvFolderCount)).setText(String.valueOf(folder.getImages().size()));
        // The first photo is the folder's newest, because the fragment reads MediaStore newest
        // first and adds photos in that order. A folder is created only when a photo names it, so
        // the list is never empty here.
        Glide.with(context).load(new File(folder.getImages().get(0).getPath()))
                .into((ImageView) convertView.findViewById(R.id.imgFolder));
        return convertView;
    }
}
