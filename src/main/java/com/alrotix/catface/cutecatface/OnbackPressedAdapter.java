/*
 * Backs a ViewPager with one page per Data.App entry. Each page shows the entry's name, store
 * text, description and icon, plus a banner image that Glide loads from urlImage joined with the
 * entry's image name. The page's button passes that entry's package name to
 * MainActivity.showDetailApp. Each page is inflated in instantiateItem and removed in destroyItem,
 * and the page view itself is returned as its key object.
 */
package com.alrotix.catface.cutecatface;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrotix.mylibs.ConfigLibs;

import java.util.ArrayList;

public class OnbackPressedAdapter extends PagerAdapter {

    private MainActivity mainActivity;
    private LayoutInflater layoutInflater;
    private ArrayList<Data.App> arrayList;
    public static String urlImage = "http://promo.example/ads/Admin/myads/img/";

    public OnbackPressedAdapter(MainActivity mainActivity, ArrayList<Data.App> arrayList) {
        this.mainActivity = mainActivity;
        this.arrayList = arrayList;
        layoutInflater = LayoutInflater.from(mainActivity);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the key, so a page matches its key only
        // when both are the same view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Not attached here because the finished page is added to the container at the end of this
        // method.
        View view = layoutInflater.inflate(R.layout.item_dialog_onbackpressed, container, false);
        TextView tvAppName = view.findViewById(R.id.tvAppName);
        TextView tvStoreApp = view.findViewById(R.id.tvStoreAppName);
        TextView tvDes = view.findViewById(R.id.tvDescribeApp);
        Button btnSet = view.findViewById(R.id.btnSetApp);
        final Data.App item = arrayList.get(position);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showDetailApp(arrayList.get(position).getPackagename());
            }
        });
        tvAppName.setText(item.getName());
        // Plus signs in the store text are shown as spaces.
        tvStoreApp.setText(item.getStore().replace('+', ' '));
        tvDes.setText(item.getDes());
        ImageView imgDialog = view.findViewById(R.id.imgDialog_icon);
        Glide.with(mainActivity).load(item.getIcon()).into(imgDialog);

        int screenWidth = ConfigLibs.SCREENWIDTH;
        int heightBanner = 293;//293px
        int widthBanner = 700;//700px
        // Keeps the 700:293 banner shape at full screen width. Multiplying before dividing keeps
        // precision, so 1080 gives 316440 / 700 = 452 px.
        int heightView = (screenWidth * heightBanner) / widthBanner;

        ImageView adsBanner = view.findViewById(R.id.adsBanner);
        ViewGroup.LayoutParams layoutParams = adsBanner.getLayoutParams();
        // The inflated view's own params are changed before the view is added, so its first layout
        // uses this height.
        layoutParams.height = heightView;

        Glide.with(mainActivity).load(urlImage + item.getUrl_image()).into(adsBanner);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
