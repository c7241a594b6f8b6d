package com.alrotix.catface.cutecatface;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Horizontal list of promoted apps; each item is `width` pixels wide and opens its store page.
 */
public class RecycleViewAdsAdapter extends RecyclerView.Adapter<RecycleViewAdsAdapter.ViewHolder> {
    private MainActivity mainActivity;
    private ArrayList<Data.App> arrayList;
    private int width;

    public RecycleViewAdsAdapter(MainActivity mainActivity, ArrayList<Data.App> arrayList, int width) {
        this.mainActivity = mainActivity;
        this.arrayList = arrayList;
        this.width = width;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.item_grid_app, parent, false);
        view.findViewById(R.id.ratingBar_v2).setVisibility(View.GONE);
        view.findViewById(R.id.btnInstall_v2).setVisibility(View.GONE);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Data.App app = arrayList.get(position);
        holder.itemView.getLayoutParams().width = width;
        holder.tvnameApp.setText(app.getName());
        Glide.with(mainActivity).load(app.getIcon()).into(holder.imgAppIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showDetailApp(app.getPackagename());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView tvnameApp;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAppIcon = (ImageView) itemView.findViewById(R.id.imgAppIcon);
            tvnameApp = (TextView) itemView.findViewById(R.id.tvnameApp);
        }
    }
}
