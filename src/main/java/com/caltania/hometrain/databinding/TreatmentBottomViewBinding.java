/*
 * Gives typed access to the views of the treatment_bottom_view layout: pause and stop buttons, a
 * loading progress bar, a step name text, an alert text, footer and tips layouts, and an
 * ElectricityAdjustView. The inflate overloads create the tree and pass it to bind. bind resolves
 * eight children by id in a fixed order, returning a fully populated binding or throwing as soon
 * as one is missing.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.uikit.ElectricityAdjustView;

public final class TreatmentBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button pause;

  @NonNull
  public final TextView stepNameTv;

  @NonNull
  public final Button stop;

  @NonNull
  public final ConstraintLayout tips;

  /**
   * Its type comes from the app's vendor.uikit package. The view found under
   * treatment_ele_value_adjust must be of that class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ElectricityAdjustView treatmentEleValueAdjust;

  @NonNull
  public final TextView tvAlert;

  private TreatmentBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout footer, @NonNull ProgressBar loading, @NonNull Button pause,
      @NonNull TextView stepNameTv, @NonNull Button stop, @NonNull ConstraintLayout tips,
      @NonNull ElectricityAdjustView treatmentEleValueAdjust, @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.footer = footer;
    this.loading = loading;
    this.pause = pause;
    this.stepNameTv = stepNameTv;
    this.stop = stop;
    this.tips = tips;
    this.treatmentEleValueAdjust = treatmentEleValueAdjust;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreatmentBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreatmentBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params. Attachment is
    // done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.treatment_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreatmentBottomViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookups run footer, loading, pause, step_name_tv, stop, tips, treatment_ele_value_adjust,
    // tv_alert. A break at any step skips every later search.
    missingId: {
      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pause;
      Button pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.step_name_tv;
      TextView stepNameTv = ViewBindings.findChildViewById(rootView, id);
      if (stepNameTv == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tips;
      ConstraintLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.treatment_ele_value_adjust;
      // The found view is cast to ElectricityAdjustView on assignment, so a different view class
      // under this id throws ClassCastException, not the missing-view exception.
      ElectricityAdjustView treatmentEleValueAdjust = ViewBindings.findChildViewById(rootView, id);
      if (treatmentEleValueAdjust == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a ConstraintLayout fails here after all
      // lookups succeed.
      return new TreatmentBottomViewBinding((ConstraintLayout) rootView, footer, loading, pause,
          stepNameTv, stop, tips, treatmentEleValueAdjust, tvAlert);
    }
    // If every view up to tips is found but treatment_ele_value_adjust is not, id holds that id,
    // and its resource name is reported. tv_alert is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
