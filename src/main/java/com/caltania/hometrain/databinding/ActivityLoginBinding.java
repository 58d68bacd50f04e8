/*
 * Maps the activity_login layout onto four typed final fields. inflate builds the tree and hands
 * its root to bind. bind checks input_view, license_cb, toolbar and weixin_login in that order,
 * and only a full set produces an instance, whose fields never change afterwards.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

/**
 * Holds the views of activity_login: the toolbar, the input rows, the licence check box and the
 * WeChat login icon.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView inputView;

  @NonNull
  public final CheckBox licenseCb;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView weixinLogin;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView inputView, @NonNull CheckBox licenseCb, @NonNull Toolbar toolbar,
      @NonNull ImageView weixinLogin) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.licenseCb = licenseCb;
    this.toolbar = toolbar;
    this.weixinLogin = weixinLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater does not resolve the root's layout_ attributes
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Needs a non-null parent when true; the root is added here rather than by the inflater so
    // that the value passed on stays the inflated root.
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
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the first child not found; for
    // example, if only toolbar is absent, input_view and license_cb were already found and id
    // equals R.id.toolbar.
    missingId: {
      id = R.id.input_view;
      RecyclerView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.license_cb;
      CheckBox licenseCb = ViewBindings.findChildViewById(rootView, id);
      if (licenseCb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weixin_login;
      ImageView weixinLogin = ViewBindings.findChildViewById(rootView, id);
      if (weixinLogin == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast to ConstraintLayout runs after
      // the lookups, so a missing child is reported ahead of a wrong root type.
      return new ActivityLoginBinding((ConstraintLayout) rootView, inputView, licenseCb,
          toolbar, weixinLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
