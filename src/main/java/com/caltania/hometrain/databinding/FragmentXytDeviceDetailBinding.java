/*
 * Binds the fragment_xyt_device_detail layout: a TextView, a RecyclerView and a plain View found
 * by id, plus the root ConstraintLayout, which is exposed both through getRoot and as
 * constraintLayout. The inflate overloads build the layout and pass its top view to bind. bind
 * casts the root first and then checks each child in order, throwing with the resource name of the
 * first one it cannot find.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class FragmentXytDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Another reference to the root view, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView log;

  @NonNull
  public final RecyclerView rvDevicedata;

  /**
   * Typed as plain View, so a view of any class under the seperator id passes the lookup.
   */
  @NonNull
  public final View seperator;

  private FragmentXytDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView log,
      @NonNull RecyclerView rvDevicedata, @NonNull View seperator) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.log = log;
    this.rvDevicedata = rvDevicedata;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXytDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXytDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own top view. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_xyt_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXytDeviceDetailBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its id below.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when children are also missing.
    int id;
    missingId: {
      id = R.id.log;
      TextView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.rv_devicedata;
      RecyclerView rvDevicedata = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicedata == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // Both the first and second arguments refer to the root, once through a fresh cast and once
      // through the local constraintLayout.
      return new FragmentXytDeviceDetailBinding((ConstraintLayout) rootView, constraintLayout, log,
          rvDevicedata, seperator);
    }
    // Names the failed lookup (log, rv_devicedata or seperator) in full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
