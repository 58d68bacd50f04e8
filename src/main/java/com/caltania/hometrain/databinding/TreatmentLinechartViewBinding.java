/*
 * Gives typed access to the views of the treatment_linechart_view layout: a WhiteLineChartView,
 * current, min and max value text views inside a values layout, and the root. inflate creates the
 * tree and calls bind. bind resolves each child by id and throws naming the first missing one, so
 * each field of a returned binding is set.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.uikit.WhiteLineChartView;

public final class TreatmentLinechartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final WhiteLineChartView line;

  /**
   * Holds the same object as rootView; bind assigns the cast root here rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout lineContainer;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final ConstraintLayout values;

  private TreatmentLinechartViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentValue, @NonNull WhiteLineChartView line,
      @NonNull ConstraintLayout lineContainer, @NonNull TextView maxValue,
      @NonNull TextView minValue, @NonNull ConstraintLayout values) {
    this.rootView = rootView;
    this.currentValue = currentValue;
    this.line = line;
    this.lineContainer = lineContainer;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.values = values;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreatmentLinechartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreatmentLinechartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params during inflation only. addView attaches it, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.treatment_linechart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreatmentLinechartViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookup order is current_value, line, max_value, min_value, values. The first null result
    // stops the sequence.
    missingId: {
      id = R.id.current_value;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.line;
      WhiteLineChartView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This is a cast of the root, not a search. A root of another type throws ClassCastException
      // here, before max_value is looked up.
      ConstraintLayout lineContainer = (ConstraintLayout) rootView;

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.values;
      ConstraintLayout values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as lineContainer, so both names refer to one
      // view.
      return new TreatmentLinechartViewBinding((ConstraintLayout) rootView, currentValue, line,
          lineContainer, maxValue, minValue, values);
    }
    // If line is the first view not found, id equals R.id.line, and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
