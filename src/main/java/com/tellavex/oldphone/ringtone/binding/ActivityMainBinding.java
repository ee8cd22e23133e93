/*
 * Holds typed references to the main screen's views: the app bar, toolbar, drawer, back and menu
 * icons, top title and the more-apps list. It also holds the bindings of two included layouts, one
 * for ads and one for a menu item. The constructor receives its views in a fixed order but keeps
 * only ten of them as fields. The contact email, the toolbar icon container, the nav host, the
 * navigation view and two titles are dropped. Subclasses must supply setViewModel.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final DrawerLayout drawerMenu;

  public final ImageView iconBack;

  public final ImageView iconMenu;

  public final LayoutAdsBinding layoutAds;

  /**
   * Argument order is positional and must match the call in the subclass. Swapping two views of
   * the same type would still compile but would bind the wrong view.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView contactEmail, DrawerLayout drawerMenu, ImageView iconBack,
      ImageView iconMenu, LayoutAdsBinding layoutAds, RelativeLayout layoutIconToolbar,
      LayoutItemMenuBinding layoutItemMenu, LinearLayout moreAppContainer,
      FragmentContainerView myNavHostFragment, NavigationView navigationView,
      RecyclerView rvMoreApp, TextView titleContactEmail, TextView titleMoreApp, TextView titleTop,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.drawerMenu = drawerMenu;
    this.iconBack = iconBack;
    this.iconMenu = iconMenu;
    this.layoutAds = layoutAds;
    this.layoutItemMenu = layoutItemMenu;
    this.moreAppContainer = moreAppContainer;
    this.rvMoreApp = rvMoreApp;
    this.titleTop = titleTop;
    this.toolbar = toolbar;
  }

  public final LayoutItemMenuBinding layoutItemMenu;

  public final LinearLayout moreAppContainer;

  public final RecyclerView rvMoreApp;

  public final TextView titleTop;

  public final Toolbar toolbar;

  public abstract void setViewModel(MainViewModel viewModel);
}
