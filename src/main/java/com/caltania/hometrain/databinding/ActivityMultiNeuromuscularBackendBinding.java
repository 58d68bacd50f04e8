/*
 * Maps the activity_multi_neuromuscular_backend layout onto seven typed final fields. inflate
 * creates the tree and passes its root to bind, which walks the ids in a fixed order and stops at
 * the first child not found. An instance exists only when all seven were found, and its fields are
 * fixed from then on, so code holding the binding can use them without null checks.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

/**
 * Holds the views of activity_multi_neuromuscular_backend: the device labels, the remaining time,
 * the device list and the two buttons.
 */
public final class ActivityMultiNeuromuscularBackendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView remainTime;

  @NonNull
  public final TextView remainTimeLabel;

  /**
   * Private, so instances come only from bind, which passes only views it has found.
   */
  private ActivityMultiNeuromuscularBackendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceMac, @NonNull TextView deviceName, @NonNull Button doneButton,
      @NonNull Button finishButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView remainTime, @NonNull TextView remainTimeLabel) {
    this.rootView = rootView;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
    this.doneButton = doneButton;
    this.finishButton = finishButton;
    this.recyclerView = recyclerView;
    this.remainTime = remainTime;
    this.remainTimeLabel = remainTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiNeuromuscularBackendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiNeuromuscularBackendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would then return the parent; bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_multi_neuromuscular_backend, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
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
  public static ActivityMultiNeuromuscularBackendBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id equal to the first missing child's id; for example, with done_button
    // and finish_button both absent, done_button is checked first and is the one reported.
    missingId: {
      id = R.id.device_mac;
      TextView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.finish_button;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      // remain_time_label is checked last, so it is reported only when the six earlier children
      // were all found.
      id = R.id.remain_time_label;
      TextView remainTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all lookups, so a missing child is
      // reported before a wrong root type.
      return new ActivityMultiNeuromuscularBackendBinding((ConstraintLayout) rootView,
          deviceMac, deviceName, doneButton, finishButton, recyclerView, remainTime,
          remainTimeLabel);
    }
    // getResourceName gives the package:type/entry form, so the message shows a readable name such
    // as id/remain_time instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
