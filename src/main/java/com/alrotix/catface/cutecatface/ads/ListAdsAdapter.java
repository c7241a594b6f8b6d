/*
 * Feeds promoted apps to an AdapterView. Each row reuses the grid item layout with the rating and
 * install views hidden, and shows the app's name and its icon loaded by Glide. A tap calls
 * MainActivity.showDetailApp with the package name. Rows are recycled, so the name, icon and click
 * listener are set again on every call.
 */
package com.alrotix.catface.cutecatface.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrotix.catface.cutecatface.Data;
import com.alrotix.catface.cutecatface.MainActivity;
import com.alrotix.catface.cutecatface.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Drawer list of promoted apps; a tap on a row opens that app's store page.
 */
public class ListAdsAdapter extends BaseAdapter {
    private MainActivity mainActivity;
    private ArrayList<Data.App> arrayList;

    public ListAdsAdapter(MainActivity mainActivity, ArrayList<Data.App> arrayList) {
        this.mainActivity = mainActivity;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are hidden only when a row is first inflated; a recycled row keeps them hidden.
        if (convertView == null) {
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.item_grid_app, parent, false);
            convertView.findViewById(R.id.ratingBar_v2).setVisibility(View.GONE);
            convertView.findViewById(R.id.btnInstall_v2).setVisibility(View.GONE);
        }
        final Data.App app = arrayList.get(position);
        ((TextView) convertView.findViewById(R.id.tvnameApp)).setText(app.getName());
        Glide.with(mainActivity).load(app.getIcon()).into((ImageView) convertView.findViewById(R.id.imgAppIcon));
        // A new listener on each bind captures this position's app, so a recycled row never opens
        // the app it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showDetailApp(app.getPackagename());
            }
        });
        return convertView;
    }
}
