/*
 * Gives typed access to the views of the treatment_top_view layout: a loading progress bar,
 * battery and tips text views, a TimeCounterView and a TreatProgress, plus the root. The inflate
 * overloads build the tree and call bind. bind resolves the five children by id in order and
 * either returns a binding with every field set or throws naming the first one missing.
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
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.vendor.uikit.TreatProgress;

public final class TreatmentTopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView ltvBattery;

  /**
   * Typed as the app's TimeCounterView. The view under the timecounter id must be of that class,
   * or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final TimeCounterView timecounter;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TreatProgress treatProgress;

  private TreatmentTopViewBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading,
      @NonNull TextView ltvBattery, @NonNull TimeCounterView timecounter, @NonNull TextView tipsTv,
      @NonNull TreatProgress treatProgress) {
    this.rootView = rootView;
    this.loading = loading;
    this.ltvBattery = ltvBattery;
    this.timecounter = timecounter;
    this.tipsTv = tipsTv;
    this.treatProgress = treatProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreatmentTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreatmentTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params. addView
    // then attaches it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.treatment_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreatmentTopViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookups run loading, ltv_battery, timecounter, tips_tv, treat_progress. A break skips the
    // remaining searches.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ltv_battery;
      TextView ltvBattery = ViewBindings.findChildViewById(rootView, id);
      if (ltvBattery == null) {
        break missingId;
      }

      id = R.id.timecounter;
      TimeCounterView timecounter = ViewBindings.findChildViewById(rootView, id);
      if (timecounter == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.treat_progress;
      // The result is cast to TreatProgress on assignment. A view of another class under this id
      // throws ClassCastException rather than the missing-view exception.
      TreatProgress treatProgress = ViewBindings.findChildViewById(rootView, id);
      if (treatProgress == null) {
        break missingId;
      }

      // None of the fields points to the root, so the root is cast only here, after all five
      // lookups succeed.
      return new TreatmentTopViewBinding((ConstraintLayout) rootView, loading, ltvBattery,
          timecounter, tipsTv, treatProgress);
    }
    // If tips_tv is the first missing view, id holds R.id.tips_tv, and that resource name ends up
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
