/*
 * Fills grid cells of a fixed width with each app's name and icon, and opens the app's detail when
 * its install button is tapped. MainActivity computes the width from the screen size. The adapter
 * keeps a reference to the caller's list rather than a copy, so later changes to that list show up
 * on the next bind.
 */
package com.alrotix.catface.cutecatface;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrotix.catface.cutecatface.base.BaseAppCompat;

import java.util.ArrayList;

public class GridViewAppAdapter extends RecyclerView.Adapter<GridViewAppAdapter.ViewHolder> {
    private ArrayList<Data.App> arrayList;
    private LayoutInflater mInflater;
    public static String urlImage = "http://adserver.example/ads/Admin/myads/img/";
    private int itemWidth;
    private Context context;

    public GridViewAppAdapter(Context context, ArrayList<Data.App> arrayList, int itemWidth) {
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.itemWidth = itemWidth;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_grid_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridViewAppAdapter.ViewHolder holder, int position) {
        final Data.App app = arrayList.get(position);
        // The layout's width is overridden on each bind so that all three grid columns share the
        // width computed by MainActivity, whichever cell a recycled view last showed.
        holder.lnItemApp.getLayoutParams().width = itemWidth;
        holder.tvnameApp.setText(app.getName());
        Glide.with(context).load(app.getIcon()).into(holder.imgAppIcon);
        // The context is cast to BaseAppCompat only when the button is tapped, so this adapter
        // must be created with such an activity or the tap throws ClassCastException.
        holder.btnInstall_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppCompat) context).showDetailApp(app.getPackagename());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the cell's views once per inflated item, so onBindViewHolder only sets values and
     * does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView tvnameApp;
        RatingBar ratingBar_v2;
        Button btnInstall_v2;
        LinearLayout lnItemApp;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            tvnameApp = itemView.findViewById(R.id.tvnameApp);
            ratingBar_v2 = itemView.findViewById(R.id.ratingBar_v2);
            btnInstall_v2 = itemView.findViewById(R.id.btnInstall_v2);
            lnItemApp = itemView.findViewById(R.id.lnItemApp);
        }
    }
}
