/*
 * Maps the activity_multi_neuromuscular_chart layout onto typed final fields, one of which is
 * itself a binding for an included sub-layout. inflate builds the tree and calls bind. bind looks
 * up six plain views, then finds the values view and binds it through
 * TreatmentLinechartViewBinding, so the outer object holds a nested binding instead of a raw View.
 * An instance is built only when every lookup succeeds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;

/**
 * Holds the views of activity_multi_neuromuscular_chart: the timer, the included line chart, the
 * device list and the controls.
 */
public final class ActivityMultiNeuromuscularChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button pause;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button stop;

  @NonNull
  public final TimeCounterView timecounter;

  @NonNull
  public final TextView tipsTv;

  /**
   * A nested binding, not a view: callers reach the included layout's children through its own
   * fields.
   */
  @NonNull
  public final TreatmentLinechartViewBinding values;

  private ActivityMultiNeuromuscularChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loading, @NonNull Button pause, @NonNull RecyclerView recyclerView,
      @NonNull Button stop, @NonNull TimeCounterView timecounter, @NonNull TextView tipsTv,
      @NonNull TreatmentLinechartViewBinding values) {
    this.rootView = rootView;
    this.loading = loading;
    this.pause = pause;
    this.recyclerView = recyclerView;
    this.stop = stop;
    this.timecounter = timecounter;
    this.tipsTv = tipsTv;
    this.values = values;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiNeuromuscularChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiNeuromuscularChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root; parent only lends layout params.
    View root = inflater.inflate(R.layout.activity_multi_neuromuscular_chart, parent, false);
    // The parent must be non-null when this is true.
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
  public static ActivityMultiNeuromuscularChartBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still naming it; the root cast further
    // down runs only when every lookup succeeds.
    missingId: {
      id = R.id.loading;
      // findChildViewById returns an unchecked generic type, so if the view with this id is not a
      // ProgressBar, this assignment throws a ClassCastException.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pause;
      Button pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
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

      id = R.id.values;
      // Fetched as a plain View, because its type only matters to the nested binding's bind.
      View values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }
      // Runs only after the null check, so this method's own message names values only when the
      // included view itself is absent.
      TreatmentLinechartViewBinding valuesBinding = TreatmentLinechartViewBinding.bind(values);

      return new ActivityMultiNeuromuscularChartBinding((ConstraintLayout) rootView, loading,
          pause, recyclerView, stop, timecounter, tipsTv, valuesBinding);
    }
    // For example, with tips_tv missing, id is R.id.tips_tv, values is never looked up, and the
    // message names tips_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
