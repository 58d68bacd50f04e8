/*
 * Maps the activity_multidevice layout onto a Button field and a RecyclerView field. inflate
 * creates the tree and hands it to bind, which checks next and then recyclerView and builds the
 * binding only if both exist.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

/**
 * Holds the views of activity_multidevice: the device list and the next button.
 */
public final class ActivityMultideviceBinding implements ViewBinding {
  /**
   * Not public, so the root is reached only through getRoot from the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMultideviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button next,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.next = next;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultideviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultideviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by hand below so that bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_multidevice, parent, false);
    // Needs a non-null parent when true.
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
  public static ActivityMultideviceBinding bind(@NonNull View rootView) {
    int id;
    // next is checked before recyclerView, so if both are missing, the message names next.
    missingId: {
      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only now, once both children are known to exist.
      return new ActivityMultideviceBinding((ConstraintLayout) rootView, next, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
