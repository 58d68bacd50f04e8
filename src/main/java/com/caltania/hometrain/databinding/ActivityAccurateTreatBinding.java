/*
 * Gives typed references to the accurate-treatment layout: a battery label, a Bluetooth progress
 * bar and three included sections, each wrapped in its own binding. inflate creates the view tree
 * and passes it to bind. bind looks up every required child by id and either builds the binding or
 * throws, naming the first id it could not find. getRoot returns the top ConstraintLayout for use
 * as a content view.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class ActivityAccurateTreatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final ProgressBar bluetoothLoading;

  @NonNull
  public final TreatmentBottomViewBinding bottomRoot;

  @NonNull
  public final TreatmentTopViewBinding topRoot;

  @NonNull
  public final TreatmentAccurateViewBinding treatmentAccurateView;

  private ActivityAccurateTreatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batteryTv, @NonNull ProgressBar bluetoothLoading,
      @NonNull TreatmentBottomViewBinding bottomRoot, @NonNull TreatmentTopViewBinding topRoot,
      @NonNull TreatmentAccurateViewBinding treatmentAccurateView) {
    this.rootView = rootView;
    this.batteryTv = batteryTv;
    this.bluetoothLoading = bluetoothLoading;
    this.bottomRoot = bottomRoot;
    this.topRoot = topRoot;
    this.treatmentAccurateView = treatmentAccurateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccurateTreatBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccurateTreatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so root is always the layout's own
    // root view, which bind expects. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_accurate_treat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccurateTreatBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      id = R.id.bluetooth_loading;
      ProgressBar bluetoothLoading = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLoading == null) {
        break missingId;
      }

      id = R.id.bottom_root;
      View bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }
      // Each included layout is bound through its own bind, which runs its own checks on that
      // section's children.
      TreatmentBottomViewBinding binding_bottomRoot = TreatmentBottomViewBinding.bind(bottomRoot);

      id = R.id.top_root;
      View topRoot = ViewBindings.findChildViewById(rootView, id);
      if (topRoot == null) {
        break missingId;
      }
      TreatmentTopViewBinding binding_topRoot = TreatmentTopViewBinding.bind(topRoot);

      id = R.id.treatment_accurate_view;
      View treatmentAccurateView = ViewBindings.findChildViewById(rootView, id);
      if (treatmentAccurateView == null) {
        break missingId;
      }
      TreatmentAccurateViewBinding binding_treatmentAccurateView = TreatmentAccurateViewBinding.bind(treatmentAccurateView);

      // The root is cast to ConstraintLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new ActivityAccurateTreatBinding((ConstraintLayout) rootView, batteryTv,
          bluetoothLoading, binding_bottomRoot, binding_topRoot, binding_treatmentAccurateView);
    }
    // Reached only through a break. The resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
