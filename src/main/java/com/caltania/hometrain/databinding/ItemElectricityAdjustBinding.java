/*
 * Binds the item_electricity_adjust layout and exposes its eleven named child views as public
 * final fields, among them two Buttons, an ElectTextView and two nested ConstraintLayouts. inflate
 * builds the view tree and passes its root to bind, and bind can also wrap an existing tree. bind
 * resolves the views in alphabetical order of ID, from add_five through step_change, and throws on
 * the first missing one. Callers holding an instance can therefore use every field without null
 * checks.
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
import com.caltania.hometrain.vendor.uikit.ElectTextView;

public final class ItemElectricityAdjustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addFive;

  @NonNull
  public final TextView addThree;

  @NonNull
  public final ConstraintLayout adjust;

  @NonNull
  public final Button eleAdjustAdd1;

  @NonNull
  public final Button eleAdjustCut1;

  @NonNull
  public final ElectTextView eleAdjustValue;

  @NonNull
  public final TextView ltvBattery;

  @NonNull
  public final TextView minusFive;

  @NonNull
  public final TextView minusThree;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout stepChange;

  private ItemElectricityAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFive, @NonNull TextView addThree, @NonNull ConstraintLayout adjust,
      @NonNull Button eleAdjustAdd1, @NonNull Button eleAdjustCut1,
      @NonNull ElectTextView eleAdjustValue, @NonNull TextView ltvBattery,
      @NonNull TextView minusFive, @NonNull TextView minusThree, @NonNull TextView name,
      @NonNull ConstraintLayout stepChange) {
    this.rootView = rootView;
    this.addFive = addFive;
    this.addThree = addThree;
    this.adjust = adjust;
    this.eleAdjustAdd1 = eleAdjustAdd1;
    this.eleAdjustCut1 = eleAdjustCut1;
    this.eleAdjustValue = eleAdjustValue;
    this.ltvBattery = ltvBattery;
    this.minusFive = minusFive;
    this.minusThree = minusThree;
    this.name = name;
    this.stepChange = stepChange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElectricityAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElectricityAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so the returned view is the layout root that bind
    // expects. A true attachToParent is honoured by the addView below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_electricity_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElectricityAdjustBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before looking it up, so a null result breaks out with that ID
    // intact. For example, a layout lacking step_change reaches the error path with id equal to
    // R.id.step_change after ten successful lookups.
    missingId: {
      id = R.id.add_five;
      TextView addFive = ViewBindings.findChildViewById(rootView, id);
      if (addFive == null) {
        break missingId;
      }

      id = R.id.add_three;
      TextView addThree = ViewBindings.findChildViewById(rootView, id);
      if (addThree == null) {
        break missingId;
      }

      id = R.id.adjust;
      ConstraintLayout adjust = ViewBindings.findChildViewById(rootView, id);
      if (adjust == null) {
        break missingId;
      }

      id = R.id.ele_adjust_add1;
      Button eleAdjustAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (eleAdjustAdd1 == null) {
        break missingId;
      }

      id = R.id.ele_adjust_cut1;
      Button eleAdjustCut1 = ViewBindings.findChildViewById(rootView, id);
      if (eleAdjustCut1 == null) {
        break missingId;
      }

      id = R.id.ele_adjust_value;
      ElectTextView eleAdjustValue = ViewBindings.findChildViewById(rootView, id);
      if (eleAdjustValue == null) {
        break missingId;
      }

      id = R.id.ltv_battery;
      TextView ltvBattery = ViewBindings.findChildViewById(rootView, id);
      if (ltvBattery == null) {
        break missingId;
      }

      id = R.id.minus_five;
      TextView minusFive = ViewBindings.findChildViewById(rootView, id);
      if (minusFive == null) {
        break missingId;
      }

      id = R.id.minus_three;
      TextView minusThree = ViewBindings.findChildViewById(rootView, id);
      if (minusThree == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.step_change;
      ConstraintLayout stepChange = ViewBindings.findChildViewById(rootView, id);
      if (stepChange == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ItemElectricityAdjustBinding((ConstraintLayout) rootView, addFive, addThree,
          adjust, eleAdjustAdd1, eleAdjustCut1, eleAdjustValue, ltvBattery, minusFive, minusThree,
          name, stepChange);
    }
    // getResourceName gives the full package:type/name form of the failed ID, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
