/*
 * Binds the image clip layout R.layout.activity_clip: two TextViews, cancel and done, and a
 * ClipZoomImageView, all under a ConstraintLayout root. The inflate overloads inflate the layout
 * and pass its root to bind, which looks up the three views in order and builds the binding only
 * once all of them are found.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.imageclip.ClipZoomImageView;

public final class ActivityClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView done;

  @NonNull
  public final ClipZoomImageView imageView;

  private ActivityClipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView done, @NonNull ClipZoomImageView imageView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching by hand keeps the parent's layout params even when
    // attachToParent is false; a true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order cancel, done, image_view; if done and image_view were both missing,
    // id would be R.id.done at the break, so only done is reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The generic result of findChildViewById is cast to ClipZoomImageView on assignment, so a
      // plain ImageView under image_view would throw ClassCastException rather than give null.
      ClipZoomImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout; any other type fails this
      // cast.
      return new ActivityClipBinding((ConstraintLayout) rootView, cancel, done, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
