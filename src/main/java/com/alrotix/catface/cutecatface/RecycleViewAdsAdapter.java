package com.alrotix.catface.cutecatface;

import android.view.View;

import java.util.ArrayList;

/**
 * Horizontal list of promoted apps: the grid's cells, `width` pixels wide, where a tap anywhere on
 * the item opens the app's store page.
 */
public class RecycleViewAdsAdapter extends GridViewAppAdapter {

    public RecycleViewAdsAdapter(MainActivity mainActivity, ArrayList<Data.App> arrayList, int width) {
        super(mainActivity, arrayList, width);
    }

    @Override
    public void onBindViewHolder(final GridViewAppAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btnInstall_v2.performClick();
            }
        });
    }
}
