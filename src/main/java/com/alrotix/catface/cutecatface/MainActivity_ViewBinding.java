/*
 * Connects MainActivity to its layout by looking up the toolbar and drawer into the activity's
 * fields. It also attaches click handlers to the four main buttons and keeps each button so that
 * unbind can detach it. Each lookup throws when a required view id is missing from the layout.
 * unbind clears the fields and listeners and may be called only once.
 */
package com.alrotix.catface.cutecatface;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotix.catface.cutecatface.ui.ToolbarView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnSquareView;
  private View btnCollageView;
  private View btnAlbumMainView;
  private View btnBestAppView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.mMainToolbar, "field 'mToolbarView'", ToolbarView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSquare, "method 'onClickSquare'");
    btnSquareView = view;
    // ButterKnife's debouncing listener drops clicks that arrive right after an earlier one, so a
    // quick double tap runs onClickSquare only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSquare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCollage, "method 'onClickCollage'");
    btnCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlbumMain, "method 'onClickAlbum'");
    btnAlbumMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBestApp, "method 'onClickBestApp'");
    btnBestAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBestApp();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.drawer = null;

    // Removing the listeners stops the views from holding references back to the activity.
    btnSquareView.setOnClickListener(null);
    btnSquareView = null;
    btnCollageView.setOnClickListener(null);
    btnCollageView = null;
    btnAlbumMainView.setOnClickListener(null);
    btnAlbumMainView = null;
    btnBestAppView.setOnClickListener(null);
    btnBestAppView = null;
  }
}
