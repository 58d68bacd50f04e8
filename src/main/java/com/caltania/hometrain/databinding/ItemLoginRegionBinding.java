/*
 * Binds the item_login_region row to typed fields for its root, a TextView named region and an
 * ImageView named regionIcon. Unlike the input rows, it has no setModel and keeps no model, so
 * nothing in this class writes to these views after binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

/**
 * Holds the views of item_login_region: the region row.
 */
public final class ItemLoginRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView region;

  @NonNull
  public final ImageView regionIcon;

  private ItemLoginRegionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView region,
      @NonNull ImageView regionIcon) {
    this.rootView = rootView;
    this.region = region;
    this.regionIcon = regionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view the row's own root. When a parent is given, its
    // layout parameters still shape the root, and the root is attached below only if asked.
    View root = inflater.inflate(R.layout.item_login_region, parent, false);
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
  public static ItemLoginRegionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // region is resolved before region_icon, so a layout missing both views reports region in
      // the exception.
      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.region_icon;
      ImageView regionIcon = ViewBindings.findChildViewById(rootView, id);
      if (regionIcon == null) {
        break missingId;
      }

      return new ItemLoginRegionBinding((ConstraintLayout) rootView, region, regionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
