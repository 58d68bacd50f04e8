/*
 * Binds the clock_dialog_fragment layout to typed fields for its root, a cancel TextView and a
 * ClockView. The inflate overloads create the tree and both return the result of bind, which
 * resolves cancel before clock and builds the binding only when both are present.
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
import com.caltania.hometrain.vendor.uikit.ClockView;

/**
 * Holds the views of clock_dialog_fragment: the clock and the cancel button.
 */
public final class ClockDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The view with id clock must be a ClockView or a subclass, since the lookup result is assigned
   * to this type.
   */
  @NonNull
  public final ClockView clock;

  private ClockDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ClockView clock) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clock = clock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind needs as its argument,
    // whereas inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.clock_dialog_fragment, parent, false);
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
  public static ClockDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // cancel is looked up first, so when both views are missing the exception names cancel.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clock;
      ClockView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      return new ClockDialogFragmentBinding((ConstraintLayout) rootView, cancel, clock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
