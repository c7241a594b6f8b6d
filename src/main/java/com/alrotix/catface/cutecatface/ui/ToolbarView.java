/*
 * Inflates the toolbar layout into itself, keeps its five child views, and sends all their clicks
 * through one onClick that forwards to whichever of three listeners is set. The next setters keep
 * just one of next's text and icon forms visible, and the listener setters return this for
 * chaining.
 */
package com.alrotix.catface.cutecatface.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrotix.catface.cutecatface.R;

/**
 * Top bar: back text, title, gift icon, and next as text or icon. Next shows once it has a
 * listener, a title or an icon.
 */
public class ToolbarView extends LinearLayout implements View.OnClickListener {
    private TextView tvBack, tvTitle, tvNext;
    private ImageView imgGift, imgNext;
    private OnClickGiftListener onClickGiftListener;
    private OnClickBackListener onClickBackListener;
    private OnClickNextListener onClickNextListener;

    public interface OnClickGiftListener {
        void onClickGift();
    }

    public interface OnClickBackListener {
        void onClickBack();
    }

    public interface OnClickNextListener {
        void onClickNext();
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // attachToRoot true makes the layout's views children of this LinearLayout, so it must run
        // before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true);
        tvBack = findViewById(R.id.tvBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvNext = findViewById(R.id.tvNext);
        imgGift = findViewById(R.id.imgGift);
        imgNext = findViewById(R.id.imgNext);
        tvBack.setOnClickListener(this);
        imgGift.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        imgNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity; a click whose listener is null is ignored, and both
        // next forms share the next listener.
        if (v == tvBack && onClickBackListener != null) {
            onClickBackListener.onClickBack();
        } else if (v == imgGift && onClickGiftListener != null) {
            onClickGiftListener.onClickGift();
        } else if ((v == tvNext || v == imgNext) && onClickNextListener != null) {
            onClickNextListener.onClickNext();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTextBack(String text) {
        tvBack.setText(text);
    }

    /**
     * Showing the text hides the icon; after setNextTitle and setNextIcon in either order, the
     * last call's form is the one shown.
     */
    public void setNextTitle(String title) {
        tvNext.setText(title);
        tvNext.setVisibility(VISIBLE);
        imgNext.setVisibility(GONE);
    }

    public void setNextIcon(int resId) {
        imgNext.setImageResource(resId);
        imgNext.setVisibility(VISIBLE);
        tvNext.setVisibility(GONE);
    }

    public void hideBack() {
        tvBack.setVisibility(GONE);
    }

    public void hideGift() {
        imgGift.setVisibility(GONE);
    }

    public void showGift() {
        imgGift.setVisibility(VISIBLE);
    }

    /**
     * Hides gift and both next forms; a later setOnNextListener shows the text form again, since
     * the icon is then GONE.
     */
    public void hideGiftNext() {
        imgGift.setVisibility(GONE);
        tvNext.setVisibility(GONE);
        imgNext.setVisibility(GONE);
    }

    public ToolbarView setOnClickGiftListener(OnClickGiftListener listener) {
        onClickGiftListener = listener;
        return this;
    }

    public ToolbarView setOnClickBackMenuListener(OnClickBackListener listener) {
        onClickBackListener = listener;
        return this;
    }

    public ToolbarView setOnNextListener(OnClickNextListener listener) {
        onClickNextListener = listener;
        // The text form is shown only if the icon isn't visible, so after setNextIcon the icon
        // stays and the text stays hidden.
        if (imgNext.getVisibility() != VISIBLE) {
            tvNext.setVisibility(VISIBLE);
        }
        return this;
    }
}
