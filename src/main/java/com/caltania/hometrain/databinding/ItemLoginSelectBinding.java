/*
 * Binds the item_login_select row, an icon and a TextView under the id login_input, and displays a
 * LoginModel's value in it. Unlike the input rows, it keeps no reference to the model and adds no
 * watcher, so the binding is one-way. A later change to the model's value shows only after
 * setModel is called again.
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
import com.caltania.hometrain.initialization.model.LoginModel;

/**
 * Holds the views of item_login_select: a login select row.
 */
public final class ItemLoginSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same id as the EditText in the input rows but typed TextView here, so no typed input is read
   * back into a model.
   */
  @NonNull
  public final TextView loginInput;

  private ItemLoginSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView loginInput) {
    this.rootView = rootView;
    this.icon = icon;
    this.loginInput = loginInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shows the model's value, as the layout's binding did.
   */
  public void setModel(@NonNull LoginModel model) {
    // Each call replaces the shown text with the new model's value, and a null value shows as
    // empty text.
    loginInput.setText(model.value);
  }

  @NonNull
  public static ItemLoginSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_login_select, parent, false);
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
  public static ItemLoginSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is looked up first, so it is the one named when both views are absent.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.login_input;
      TextView loginInput = ViewBindings.findChildViewById(rootView, id);
      if (loginInput == null) {
        break missingId;
      }

      return new ItemLoginSelectBinding((ConstraintLayout) rootView, icon, loginInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
