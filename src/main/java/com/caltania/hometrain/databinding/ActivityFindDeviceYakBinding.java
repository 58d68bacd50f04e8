/*
 * Binds R.layout.activity_find_device_yak, which needs the same five ids and view types as the
 * device search binding: a ConstraintLayout container, a RecyclerView, an ImageView and two
 * TextViews under a ConstraintLayout root. It is a separate type, so the two bindings cannot stand
 * in for each other even though their fields match. Either inflate overload inflates this layout
 * and calls bind, which verifies the views in a fixed order before building the instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class ActivityFindDeviceYakBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root; getRoot returns a different object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView research;

  @NonNull
  public final ImageView scanGif;

  @NonNull
  public final TextView tips;

  private ActivityFindDeviceYakBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView research, @NonNull ImageView scanGif, @NonNull TextView tips) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.research = research;
    this.scanGif = scanGif;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindDeviceYakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDeviceYakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes layout params without the root being attached; attachment
    // happens only on request and then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_find_device_yak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindDeviceYakBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go container, recyclerView, research, scan_gif, tips, each setting id first; if
    // research and scan_gif are both missing, the exception names research only.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.research;
      TextView research = ViewBindings.findChildViewById(rootView, id);
      if (research == null) {
        break missingId;
      }

      id = R.id.scan_gif;
      // scan_gif must resolve to an ImageView, or the cast on assignment throws
      // ClassCastException.
      ImageView scanGif = ViewBindings.findChildViewById(rootView, id);
      if (scanGif == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Casting rootView assumes activity_find_device_yak's root element is a ConstraintLayout;
      // another root type throws ClassCastException.
      return new ActivityFindDeviceYakBinding((ConstraintLayout) rootView, container, recyclerView,
          research, scanGif, tips);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
