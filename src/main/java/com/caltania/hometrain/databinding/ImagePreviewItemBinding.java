/*
 * Binds the image_preview_item layout: an ImageView under close and a TouchImageView under
 * image_view, inside a ConstraintLayout root. The inflate overloads pass their result to bind.
 * bind looks up close first, then image_view, and throws with the resource name of the first one
 * missing. It returns a binding only when both exist.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.uikit.TouchImageView;

public final class ImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Declared as TouchImageView, so the view under image_view must be that class or a subclass; a
   * plain ImageView there fails the implicit cast in bind.
   */
  @NonNull
  public final TouchImageView imageView;

  private ImagePreviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TouchImageView imageView) {
    this.rootView = rootView;
    this.close = close;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so bind always gets the layout's root. A non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * close is checked before image_view, so when both are missing, the message names close.
   */
  @NonNull
  public static ImagePreviewItemBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image_view;
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast without a lookup and not stored in any public field, so getRoot is the
      // only way to reach it.
      return new ImagePreviewItemBinding((ConstraintLayout) rootView, close, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
