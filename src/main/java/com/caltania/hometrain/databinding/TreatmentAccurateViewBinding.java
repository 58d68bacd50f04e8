/*
 * Gives typed access to the views of the treatment_accurate_view layout: a GameFlabbyBird view,
 * current, min and max value text views in a values layout, and the root. inflate builds the tree
 * and calls bind. bind resolves each child by id in a fixed order and throws on the first absent
 * one, so a returned binding has no null field.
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
import com.caltania.hometrain.business.train.accurate.GameFlabbyBird;

public final class TreatmentAccurateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentValue;

  /**
   * Declared as the app's GameFlabbyBird type. The view found under the game id must be that class
   * or a subclass.
   */
  @NonNull
  public final GameFlabbyBird game;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final ConstraintLayout values;

  private TreatmentAccurateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentValue, @NonNull GameFlabbyBird game, @NonNull TextView maxValue,
      @NonNull TextView minValue, @NonNull ConstraintLayout values) {
    this.rootView = rootView;
    this.currentValue = currentValue;
    this.game = game;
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
  public static TreatmentAccurateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreatmentAccurateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.treatment_accurate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreatmentAccurateViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.current_value;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.game;
      // The lookup result is cast to the declared type on assignment. A view with this id of
      // another class throws ClassCastException instead of breaking out.
      GameFlabbyBird game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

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

      // The root is cast only after all five lookups pass, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new TreatmentAccurateViewBinding((ConstraintLayout) rootView, currentValue, game,
          maxValue, minValue, values);
    }
    // Lookup order is current_value, game, max_value, min_value, values. For example, if min_value
    // is absent, its name is reported and values is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
