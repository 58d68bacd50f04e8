/*
 * Binds the activity_xyt_device_data layout, holding its root, a TabLayout and a ViewPager as
 * typed final fields. inflate builds the tree and defers to bind, which resolves tabs before
 * view_pager and constructs the binding only after both are found. Because the fields are final,
 * they stay fixed for the binding's life.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.caltania.hometrain.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of activity_xyt_device_data: the tabs and their pager.
 */
public final class ActivityXytDeviceDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  private ActivityXytDeviceDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXytDeviceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made this way has no parent and no parent layout parameters, so the caller must
    // attach getRoot() for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXytDeviceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_xyt_device_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing view. A root that is not a
   * ConstraintLayout throws a ClassCastException.
   */
  @NonNull
  public static ActivityXytDeviceDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityXytDeviceDataBinding((ConstraintLayout) rootView, tabs, viewPager);
    }
    // Reached only through a break, after id was set to the lookup that failed. getResourceName
    // turns that int into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
