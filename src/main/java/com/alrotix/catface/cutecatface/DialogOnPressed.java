/*
 * Builds the exit dialog that MainActivity shows on back. It holds a pager of promoted apps sized
 * to half the screen height, a row of indicator dots, and cancel and exit buttons. The constructor
 * inflates the layout and wires both buttons, then builds the pager before the dots, because
 * addDots attaches its page listener to viewPagerDialog. There is one dot for each entry of
 * appArrayList, which is the same list handed to the pager adapter.
 */
package com.alrotix.catface.cutecatface;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrotix.mylibs.ConfigLibs;

import java.util.ArrayList;
import java.util.List;

public class DialogOnPressed extends Dialog implements View.OnClickListener {
    private Button btnCancel, btnExit;
    private MainActivity mainActivity;
    private ArrayList<Data.App> appArrayList;
    private ViewPager viewPagerDialog;
    private TabLayout tabDots;
    private List<ImageView> dots;
    private static final int NUM_PAGES = 5;

    public DialogOnPressed(MainActivity mainActivity, ArrayList<Data.App> appArrayList) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        this.appArrayList = appArrayList;
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_onbackpressed);
        btnCancel = findViewById(R.id.btnCancel);
        btnExit = findViewById(R.id.btnExit);
        btnCancel.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        initViewPager();
        addDots();
    }

    private void initViewPager() {
        // This is half the screen height in integer math; for example, 1920 pixels gives 960.
        int heightImage = ConfigLibs.SCREENHEIGHT * 5 / 10;
        viewPagerDialog = findViewById(R.id.viewPagerDialog);
        viewPagerDialog.getLayoutParams().height = heightImage;
        OnbackPressedAdapter adapter = new OnbackPressedAdapter(mainActivity,appArrayList);
        viewPagerDialog.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog, while exit finishes the owning activity. The dialog is
        // then dismissed after either choice.
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnExit:
                mainActivity.finish();
                break;
        }
        dismiss();
    }

    public void addDots() {
        dots = new ArrayList<>();
        LinearLayout dotsLayout = findViewById(R.id.dots);
        // Dots are created in list order, so each dot's index matches the pager position that
        // selectDot receives.
        for (int i = 0; i < appArrayList.size(); i++) {
            final ImageView dot = new ImageView(mainActivity);
            dot.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.tab_indicator_default));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            dotsLayout.addView(dot, params);
            dots.add(dot);

        }

        // Only page selection matters here, so the scroll callbacks are left empty.
        viewPagerDialog.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    /**
     * Marks the dot at idx as selected and resets all the others to the default look. An idx
     * outside 0 to size minus one throws nothing and simply leaves every dot in the default look.
     */
    public void selectDot(int idx) {
        Resources res = mainActivity.getResources();
        for (int i = 0; i < appArrayList.size(); i++) {
            int drawableId = (i == idx) ? (R.drawable.tab_indicator_selected) : (R.drawable.tab_indicator_default);
            Drawable drawable = res.getDrawable(drawableId);
            dots.get(i).setImageDrawable(drawable);
        }
    }
}
