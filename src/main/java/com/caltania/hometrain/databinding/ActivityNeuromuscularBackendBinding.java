/*
 * Maps the activity_neuromuscular_backend layout onto six typed final fields, two of them app view
 * classes, ElectricityMultiView and TimeCounterView. inflate builds the tree and passes its root
 * to bind, which checks the six ids in a fixed order and creates the binding only after all are
 * found. Because the constructor is private, every instance comes from bind with all fields
 * non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.vendor.uikit.ElectricityMultiView;

/**
 * Holds the views of activity_neuromuscular_backend: the device labels, the timer, the current
 * adjuster and the done button.
 */
public final class ActivityNeuromuscularBackendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElectricityMultiView adjust;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView remainTime;

  @NonNull
  public final TimeCounterView timecounter;

  private ActivityNeuromuscularBackendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElectricityMultiView adjust, @NonNull TextView deviceMac,
      @NonNull TextView deviceName, @NonNull Button doneButton, @NonNull TextView remainTime,
      @NonNull TimeCounterView timecounter) {
    this.rootView = rootView;
    this.adjust = adjust;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
    this.doneButton = doneButton;
    this.remainTime = remainTime;
    this.timecounter = timecounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeuromuscularBackendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater ignores the root's layout_ attributes; callers that need
    // them use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeuromuscularBackendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, whose attached form would return parent; the
    // root is added afterwards instead.
    View root = inflater.inflate(R.layout.activity_neuromuscular_backend, parent, false);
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
  public static ActivityNeuromuscularBackendBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor with id set to the missing child's id, which the code after
    // the block turns into a name.
    missingId: {
      id = R.id.adjust;
      // If the view with this id is not an ElectricityMultiView, this assignment throws a
      // ClassCastException, because findChildViewById's generic return is cast unchecked.
      ElectricityMultiView adjust = ViewBindings.findChildViewById(rootView, id);
      if (adjust == null) {
        break missingId;
      }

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

      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      id = R.id.timecounter;
      // timecounter is looked up last; with only it missing, the five earlier lookups succeed and
      // the message names timecounter.
      TimeCounterView timecounter = ViewBindings.findChildViewById(rootView, id);
      if (timecounter == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported ahead of a wrong
      // root type.
      return new ActivityNeuromuscularBackendBinding((ConstraintLayout) rootView, adjust,
          deviceMac, deviceName, doneButton, remainTime, timecounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
