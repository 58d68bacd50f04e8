/*
 * Binds the layout_menu_item layout, whose root is itself an OptionItemView and which has no child
 * lookups, so the holder is only a typed handle on that root.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.popmenu.OptionItemView;

public final class LayoutMenuItemBinding implements ViewBinding {
  @NonNull
  private final OptionItemView rootView;

  private LayoutMenuItemBinding(@NonNull OptionItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OptionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false returns the OptionItemView root, which bind then casts.
    View root = inflater.inflate(R.layout.layout_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuItemBinding bind(@NonNull View rootView) {
    // This null check is the only check bind makes; the cast below throws ClassCastException if
    // the root is some other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMenuItemBinding((OptionItemView) rootView);
  }
}
