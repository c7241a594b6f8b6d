/*
 * Reuses the app grid adapter's layout, cell width and binding for a list of promoted apps. It
 * adds one thing: a tap on the whole item does what the install button does.
 */
package com.alrotix.catface.cutecatface;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Horizontal list of promoted apps: the grid's cells, `width` pixels wide, where a tap anywhere on
 * the item opens the app's store page.
 */
public class RecycleViewAdsAdapter extends GridViewAppAdapter {

    public RecycleViewAdsAdapter(MainActivity mainActivity, ArrayList<Data.App> arrayList, int width) {
        super(mainActivity, arrayList, width);
    }

    /**
     * The item passes its tap to the install button, which each bind points at the current app.
     */
    @Override
    public GridViewAppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent builds and binds the holder; only the item's click listener is added here,
        // once per holder.
        final GridViewAppAdapter.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs whatever listener the parent last bound to the button, so the
                // item needs no app of its own.
                holder.btnInstall_v2.performClick();
            }
        });
        return holder;
    }
}
