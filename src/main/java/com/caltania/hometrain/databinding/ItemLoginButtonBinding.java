/*
 * Binds the item_login_button layout, exposing its root and a Button named login through the same
 * inflate-then-bind path as the other row bindings. It also has a setModel taking a LoginModel,
 * like the input and select rows. That method has an empty body and stores nothing.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.initialization.model.LoginModel;

/**
 * Holds the views of item_login_button: the login button row.
 */
public final class ItemLoginButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view with id login must be a Button or a subclass.
   */
  @NonNull
  public final Button login;

  private ItemLoginButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button login) {
    this.rootView = rootView;
    this.login = login;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout shows nothing of its model.
   */
  public void setModel(@NonNull LoginModel model) {
  }

  @NonNull
  public static ItemLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_login_button, parent, false);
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
  public static ItemLoginButtonBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, id is always R.id.login when the block is left by break.
    missingId: {
      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      return new ItemLoginButtonBinding((ConstraintLayout) rootView, login);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
