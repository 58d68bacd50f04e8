/*
 * Gives typed, non-null access to the views of the fragment_home layout, so callers do not look
 * each one up by id. Both inflate overloads build the layout and pass its top view to bind. bind
 * searches for every required child in a fixed order and stops at the first one it cannot find,
 * throwing with that view's resource name. Only when all children are found does it call the
 * private constructor, which stores each view in a final field. The object keeps no other state,
 * and homeRoot is the same ConstraintLayout that getRoot returns.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.caltania.hometrain.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * Instances come only from bind, so a caller holding one can rely on every field being set and
 * never reassigned.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is kept private and reached through getRoot, and is the
   * same object as homeRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout appbarLayoutRoot;

  @NonNull
  public final UltraViewPager bannerPager;

  @NonNull
  public final TextView homeBookText;

  @NonNull
  public final ConstraintLayout homeContainer;

  @NonNull
  public final CollapsingToolbarLayout homeContainerRoot;

  @NonNull
  public final ConstraintLayout homeHeader;

  @NonNull
  public final ConstraintLayout homeHeaderRoot;

  /**
   * Bound from home_new, a different id from home_news, which fills homeNews.
   */
  @NonNull
  public final ImageView homeNew;

  @NonNull
  public final ImageView homeNews;

  @NonNull
  public final ImageView homeQrcode;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final SmartRefreshLayout homeRefresh;

  /**
   * Not found by lookup: bind fills it by casting the root view, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final ConstraintLayout homeSeperator;

  @NonNull
  public final ImageView homeServiceBook;

  @NonNull
  public final ConstraintLayout homeServiceBookContainer;

  @NonNull
  public final ImageView homeShop;

  @NonNull
  public final ConstraintLayout homeShopContainer;

  @NonNull
  public final TextView homeShopText;

  @NonNull
  public final TextView homeTips;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final ImageView homeTrainGuide;

  @NonNull
  public final ConstraintLayout homeTrainGuideContainer;

  @NonNull
  public final UltraViewPager newsPager;

  /**
   * Called only from bind, after every lookup has succeeded. Many neighbouring parameters share a
   * type (ConstraintLayout, ImageView, TextView), so two swapped arguments in bind's call would
   * still compile and bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout appbarLayoutRoot,
      @NonNull UltraViewPager bannerPager, @NonNull TextView homeBookText,
      @NonNull ConstraintLayout homeContainer,
      @NonNull CollapsingToolbarLayout homeContainerRoot,
      @NonNull ConstraintLayout homeHeader, @NonNull ConstraintLayout homeHeaderRoot,
      @NonNull ImageView homeNew, @NonNull ImageView homeNews, @NonNull ImageView homeQrcode,
      @NonNull RecyclerView homeRecyclerView, @NonNull SmartRefreshLayout homeRefresh,
      @NonNull ConstraintLayout homeRoot, @NonNull ConstraintLayout homeSeperator,
      @NonNull ImageView homeServiceBook,
      @NonNull ConstraintLayout homeServiceBookContainer, @NonNull ImageView homeShop,
      @NonNull ConstraintLayout homeShopContainer, @NonNull TextView homeShopText,
      @NonNull TextView homeTips, @NonNull TextView homeTitle, @NonNull ImageView homeTrainGuide,
      @NonNull ConstraintLayout homeTrainGuideContainer, @NonNull UltraViewPager newsPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.appbarLayoutRoot = appbarLayoutRoot;
    this.bannerPager = bannerPager;
    this.homeBookText = homeBookText;
    this.homeContainer = homeContainer;
    this.homeContainerRoot = homeContainerRoot;
    this.homeHeader = homeHeader;
    this.homeHeaderRoot = homeHeaderRoot;
    this.homeNew = homeNew;
    this.homeNews = homeNews;
    this.homeQrcode = homeQrcode;
    this.homeRecyclerView = homeRecyclerView;
    this.homeRefresh = homeRefresh;
    this.homeRoot = homeRoot;
    this.homeSeperator = homeSeperator;
    this.homeServiceBook = homeServiceBook;
    this.homeServiceBookContainer = homeServiceBookContainer;
    this.homeShop = homeShop;
    this.homeShopContainer = homeShopContainer;
    this.homeShopText = homeShopText;
    this.homeTips = homeTips;
    this.homeTitle = homeTitle;
    this.homeTrainGuide = homeTrainGuide;
    this.homeTrainGuideContainer = homeTrainGuideContainer;
    this.newsPager = newsPager;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is always told not to attach, so it builds layout params
    // from the parent and still returns the layout's own top view. With attachment on,
    // LayoutInflater would return the parent instead, and bind would receive the wrong root. Any
    // requested attachment is done by hand on the next line.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from fragment_home. Lookups run in field order and the first
   * miss ends the search, so the exception names only that id even if several are missing. A root
   * that is not a ConstraintLayout throws ClassCastException once control reaches the cast after
   * the home_refresh lookup.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its id below.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // For example, if home_refresh is absent, id equals R.id.home_refresh when control reaches the
    // throw.
    missingId: {
      id = R.id.appbar_layout;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has this id. Its generic result is cast to AppBarLayout on assignment, so a view of
      // another class under this id throws ClassCastException rather than being reported missing.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.appbar_layout_root;
      CoordinatorLayout appbarLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayoutRoot == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      UltraViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.home_book_text;
      TextView homeBookText = ViewBindings.findChildViewById(rootView, id);
      if (homeBookText == null) {
        break missingId;
      }

      id = R.id.home_container;
      ConstraintLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_container_root;
      CollapsingToolbarLayout homeContainerRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeContainerRoot == null) {
        break missingId;
      }

      id = R.id.home_header;
      ConstraintLayout homeHeader = ViewBindings.findChildViewById(rootView, id);
      if (homeHeader == null) {
        break missingId;
      }

      id = R.id.home_header_root;
      ConstraintLayout homeHeaderRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderRoot == null) {
        break missingId;
      }

      id = R.id.home_new;
      ImageView homeNew = ViewBindings.findChildViewById(rootView, id);
      if (homeNew == null) {
        break missingId;
      }

      id = R.id.home_news;
      ImageView homeNews = ViewBindings.findChildViewById(rootView, id);
      if (homeNews == null) {
        break missingId;
      }

      id = R.id.home_qrcode;
      ImageView homeQrcode = ViewBindings.findChildViewById(rootView, id);
      if (homeQrcode == null) {
        break missingId;
      }

      id = R.id.home_recyclerView;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_refresh;
      SmartRefreshLayout homeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeRefresh == null) {
        break missingId;
      }

      // Taken by cast, not lookup, so it can never be reported missing. The same cast is repeated
      // for the first constructor argument.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      id = R.id.home_seperator;
      ConstraintLayout homeSeperator = ViewBindings.findChildViewById(rootView, id);
      if (homeSeperator == null) {
        break missingId;
      }

      id = R.id.home_service_book;
      ImageView homeServiceBook = ViewBindings.findChildViewById(rootView, id);
      if (homeServiceBook == null) {
        break missingId;
      }

      id = R.id.home_service_book_container;
      ConstraintLayout homeServiceBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeServiceBookContainer == null) {
        break missingId;
      }

      id = R.id.home_shop;
      ImageView homeShop = ViewBindings.findChildViewById(rootView, id);
      if (homeShop == null) {
        break missingId;
      }

      id = R.id.home_shop_container;
      ConstraintLayout homeShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeShopContainer == null) {
        break missingId;
      }

      id = R.id.home_shop_text;
      TextView homeShopText = ViewBindings.findChildViewById(rootView, id);
      if (homeShopText == null) {
        break missingId;
      }

      id = R.id.home_tips;
      TextView homeTips = ViewBindings.findChildViewById(rootView, id);
      if (homeTips == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.home_train_guide;
      ImageView homeTrainGuide = ViewBindings.findChildViewById(rootView, id);
      if (homeTrainGuide == null) {
        break missingId;
      }

      id = R.id.home_train_guide_container;
      ConstraintLayout homeTrainGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeTrainGuideContainer == null) {
        break missingId;
      }

      // Last lookup: getting past this check means all 25 looked-up views exist.
      id = R.id.news_pager;
      UltraViewPager newsPager = ViewBindings.findChildViewById(rootView, id);
      if (newsPager == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument here is non-null.
      return new FragmentHomeBinding((ConstraintLayout) rootView, appbarLayout, appbarLayoutRoot,
          bannerPager, homeBookText, homeContainer, homeContainerRoot, homeHeader, homeHeaderRoot,
          homeNew, homeNews, homeQrcode, homeRecyclerView, homeRefresh, homeRoot, homeSeperator,
          homeServiceBook, homeServiceBookContainer, homeShop, homeShopContainer, homeShopText,
          homeTips, homeTitle, homeTrainGuide, homeTrainGuideContainer, newsPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example
    // ending in id/home_title, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with a null field, keeps the @NonNull field
    // annotations true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
