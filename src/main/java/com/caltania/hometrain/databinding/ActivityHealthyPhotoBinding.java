/*
 * Binds the activity_healthy_photo layout to typed fields. inflate builds the layout without
 * attaching it, adds it to parent if asked, and hands the root to bind. bind looks up each
 * required child by id in turn and stops at the first one missing. On success the root and all
 * four views are kept in final fields for the activity to use.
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

/**
 * Holds the views of activity_healthy_photo: the photo grid, the add button and the select-all
 * footer.
 */
public final class ActivityHealthyPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView totalIv;

  private ActivityHealthyPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull ConstraintLayout footer, @NonNull RecyclerView recyclerView,
      @NonNull ImageView totalIv) {
    this.rootView = rootView;
    this.add = add;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.totalIv = totalIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's own ConstraintLayout, never the parent it may have been attached to.
    return rootView;
  }

  @NonNull
  public static ActivityHealthyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller places the root, for example through
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so the returned root is the
    // layout itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_healthy_photo, parent, false);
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
  public static ActivityHealthyPhotoBinding bind(@NonNull View rootView) {
    int id;
    // break missingId jumps past the return with id still holding the lookup that failed, so the
    // error names exactly that view.
    missingId: {
      // Lookups run in the order add, footer, recyclerView, total_iv, searching the root's
      // descendants.
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.total_iv;
      ImageView totalIv = ViewBindings.findChildViewById(rootView, id);
      if (totalIv == null) {
        break missingId;
      }

      return new ActivityHealthyPhotoBinding((ConstraintLayout) rootView, add, footer,
          recyclerView, totalIv);
    }
    // getResourceName returns the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
