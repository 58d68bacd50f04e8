/*
 * Binds the electricity adjustment layout R.layout.activity_electricity_adjust, holding a custom
 * ElectricityAdjustView, an ImageView and four TextViews under a ConstraintLayout root. Callers
 * obtain it through either inflate overload or through bind on an already inflated root. bind
 * looks the six views up by id in declaration order and constructs the binding only when every one
 * is present, so a returned instance never holds a null field.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.uikit.ElectricityAdjustView;

public final class ActivityElectricityAdjustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElectricityAdjustView adjust;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView synchro;

  @NonNull
  public final TextView tips;

  /**
   * Private, so bind is the only caller and every argument it passes has passed a null check.
   */
  private ActivityElectricityAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElectricityAdjustView adjust, @NonNull TextView done, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView synchro, @NonNull TextView tips) {
    this.rootView = rootView;
    this.adjust = adjust;
    this.done = done;
    this.icon = icon;
    this.name = name;
    this.synchro = synchro;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectricityAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectricityAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params; the root joins it only when
    // attachToParent is true, and that case needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_electricity_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectricityAdjustBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before it runs, so the error path names the first absent view in
    // the order adjust, done, icon, name, synchro, tips; with icon and tips both absent, icon
    // alone is reported.
    missingId: {
      id = R.id.adjust;
      // The found view is cast to ElectricityAdjustView on assignment; a view of another type
      // under this id throws ClassCastException.
      ElectricityAdjustView adjust = ViewBindings.findChildViewById(rootView, id);
      if (adjust == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.synchro;
      TextView synchro = ViewBindings.findChildViewById(rootView, id);
      if (synchro == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root is cast unchecked, so activity_electricity_adjust must have a ConstraintLayout as
      // its root element.
      return new ActivityElectricityAdjustBinding((ConstraintLayout) rootView, adjust, done, icon,
          name, synchro, tips);
    }
    // getResourceName turns the failing int id back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
