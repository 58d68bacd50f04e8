/*
 * Binds the device search layout R.layout.activity_find_device: an inner ConstraintLayout, a
 * RecyclerView, an ImageView and two TextViews, all under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up the five views by id in declaration order. It builds the
 * binding only when every view is found, otherwise it throws a NullPointerException naming the
 * first missing id.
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

public final class ActivityFindDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the layout, separate from rootView, which getRoot returns.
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

  private ActivityFindDeviceBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets it supply layout params even without attaching; attachToParent
    // set to true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_find_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is container, recyclerView, research, scan_gif, tips; with recyclerView and tips
    // both absent, id is R.id.recyclerView at the break and tips is never looked up.
    missingId: {
      id = R.id.container;
      // The root's type is not checked here; this lookup only needs some child with id container
      // that can be cast to ConstraintLayout.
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
      // Typed as ImageView; a view of another class under scan_gif throws ClassCastException on
      // assignment rather than failing the null check.
      ImageView scanGif = ViewBindings.findChildViewById(rootView, id);
      if (scanGif == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root element of activity_find_device must be a ConstraintLayout, since it is cast
      // without a check.
      return new ActivityFindDeviceBinding((ConstraintLayout) rootView, container, recyclerView,
          research, scanGif, tips);
    }
    // getResourceName maps the failing id back to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
