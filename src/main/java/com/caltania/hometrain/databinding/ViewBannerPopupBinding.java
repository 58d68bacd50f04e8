/*
 * Binds the view_banner_popup layout, giving typed access to its root, a close Button and an
 * ImageView named icon. inflate creates the tree and passes it to bind, which resolves close
 * before icon and builds the binding only when both exist. Otherwise it throws, naming the first
 * missing id.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

/**
 * Holds the views of view_banner_popup: the banner image and the close button.
 */
public final class ViewBannerPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final ImageView icon;

  private ViewBannerPopupBinding(@NonNull ConstraintLayout rootView, @NonNull Button close,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the popup with no parent, so its root gets no layout parameters from a container and
    // must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_banner_popup, parent, false);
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
  public static ViewBannerPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close is checked first, so a layout lacking both views reports close.
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewBannerPopupBinding((ConstraintLayout) rootView, close, icon);
    }
    // Only break statements reach here. id still holds the failed lookup's id, so the name in the
    // message matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
