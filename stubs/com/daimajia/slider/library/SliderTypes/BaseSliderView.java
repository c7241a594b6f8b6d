/*
 * Stand-in for the slider library's BaseSliderView: the served 1.1.5 has no info(String), which
 * MainActivity calls. Compiled over the library's own class; it holds the members that MainActivity
 * and the library's SliderAdapter and TextSliderView call, written from those callers.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * One slide: an image from a URL, a description and an info text, with a click listener.
 */
public abstract class BaseSliderView {
    protected Context mContext;
    protected OnSliderClickListener mOnSliderClickListener;
    private ImageLoadListener mLoadListener;
    private String mDescription;
    private String mUrl;
    private String mInfo;
    private ScaleType mScaleType = ScaleType.Fit;

    public enum ScaleType {
        CenterCrop, CenterInside, Fit, FitCenterCrop
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public interface ImageLoadListener {
        void onStart(BaseSliderView target);

        void onEnd(boolean result, BaseSliderView target);
    }

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    /**
     * Extra text that the slide carries, such as the package of the app it shows.
     */
    public BaseSliderView info(String info) {
        mInfo = info;
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Always false in this stub, unlike the slider library, where it returns the flag that
     * errorDisappear(boolean) sets.
     */
    public boolean isErrorDisappear() {
        return false;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public void setOnImageLoadListener(ImageLoadListener listener) {
        mLoadListener = listener;
    }

    public abstract View getView();

    /**
     * Sends a click on the slide to the listener and loads the image into the view.
     */
    protected void bindEventAndShow(final View view, ImageView targetImageView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (mLoadListener != null) {
            mLoadListener.onStart(this);
        }
        // This stub loads only from a URL and sets no placeholder images, unlike the library,
        // whose slide can also load from a file or a resource id and can show empty and error
        // images.
        RequestCreator request = Picasso.with(mContext).load(mUrl);
        if (mScaleType == ScaleType.CenterCrop || mScaleType == ScaleType.FitCenterCrop) {
            request.fit().centerCrop();
        } else if (mScaleType == ScaleType.CenterInside) {
            request.fit().centerInside();
        } else {
            request.fit();
        }
        request.into(targetImageView, new Callback() {
            @Override
            public void onSuccess() {
                loaded(view, true);
            }

            @Override
            public void onError() {
                loaded(view, false);
            }
        });
    }

    private void loaded(View view, boolean result) {
        View loadingBar = view.findViewById(R.id.loading_bar);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.INVISIBLE);
        }
        if (mLoadListener != null) {
            mLoadListener.onEnd(result, this);
        }
    }
}
