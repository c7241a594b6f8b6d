/*
 * Gives every screen shared helpers: store links, storage and camera permission requests, the
 * album folder, media scanning, toasts, dp conversion and Facebook ads. A granted storage request
 * leads to onRequestPermissionsResult, which creates the album folder. The full-screen ad runs in
 * a cycle: loadFacebookFull loads one, and showFacebookFullWithListener shows it and keeps the
 * caller's listener. On close or error, adClosed calls that listener once and clears it; a close
 * also starts loading the next ad.
 */
package com.alrotix.catface.cutecatface.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alrotix.catface.cutecatface.Config;
import com.alrotix.catface.cutecatface.util.FileUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

/**
 * Base of every screen: store links, permissions, the album folder and the Facebook ads.
 */
public class BaseAppCompat extends AppCompatActivity {
    /**
     * The request codes let onRequestPermissionsResult tell the storage answer from the camera
     * answer; only the storage answer is acted on here.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final String DEVELOPER = "Alrotix";
    private InterstitialAd interstitialAd;
    /**
     * Set only while an ad is being shown; adClosed calls it once and then clears it.
     */
    private AdLoadListener adLoadListener;

    public interface AdLoadListener {
        void onAdFailOrClose();
    }

    public void showDetailApp(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public void showMoreApps() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + DEVELOPER)));
    }

    public boolean isStoragePermision() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStorePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; that is the write permission, since the request lists
        // it first.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createFolderLoadData();
        }
    }

    /**
     * Makes the album folder that the makers save into and My Album lists.
     */
    public void createFolderLoadData() {
        // mkdirs also creates missing parent folders, and returns false without throwing when the
        // folder already exists.
        new File(FileUtil.getMyAlbum()).mkdirs();
    }

    public void updateMedia(String path) {
        // A null MIME type lets the scanner infer it from the file; the null callback means
        // nothing is told when the scan ends.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    public void showToastCenter(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public int dpToPx(Context context, int dp) {
        // For example, 8 dp at a density of 2.75 gives round(22.0) = 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void addFacebookBaner(int containerId, AdSize adSize) {
        AdView adView = new AdView(this, Config.FACEBOOK_BANNER, adSize);
        ((ViewGroup) findViewById(containerId)).addView(adView);
        adView.loadAd();
    }

    public void loadFacebookFull() {
        interstitialAd = new InterstitialAd(this, Config.FACEBOOK_FULL);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adClosed();
                // Loading again after a close keeps an ad ready for the next show.
                loadFacebookFull();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An error does not start another load, so later show calls run the listener at
                // once until loadFacebookFull is called again.
                adClosed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the loaded full-screen ad; the listener hears when it fails or is closed, and at once
     * when no ad is loaded.
     */
    public void showFacebookFullWithListener(AdLoadListener listener) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            adLoadListener = listener;
            interstitialAd.show();
        } else {
            listener.onAdFailOrClose();
        }
    }

    private void adClosed() {
        if (adLoadListener != null) {
            // Cleared after the call, so a later close or error cannot run a listener that belongs
            // to an earlier show.
            adLoadListener.onAdFailOrClose();
            adLoadListener = null;
        }
    }
}
