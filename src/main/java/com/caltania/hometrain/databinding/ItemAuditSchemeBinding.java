/*
 * Binds the item_audit_scheme layout: a Button, an ImageView and two TextViews found by id under a
 * ConstraintLayout root. The inflate overloads create the view and pass it to bind. bind checks
 * back, no_data, tips and title in that order and throws with the resource name of the first one
 * it cannot find. Otherwise it builds the binding through the private constructor.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class ItemAuditSchemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view under back must be a Button or a subclass for the implicit cast
   * in bind to succeed.
   */
  @NonNull
  public final Button back;

  @NonNull
  public final ImageView noData;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * tips and title are both TextView, so swapping them in bind's call would compile and bind the
   * wrong views.
   */
  private ItemAuditSchemeBinding(@NonNull ConstraintLayout rootView, @NonNull Button back,
      @NonNull ImageView noData, @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.noData = noData;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuditSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuditSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so bind always sees the layout's own root. A non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_audit_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters for reporting: if no_data and title are both missing, the message names no_data,
   * because it is checked first.
   */
  @NonNull
  public static ItemAuditSchemeBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.no_data;
      ImageView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every argument is non-null here, because any miss would have broken out of the block.
      return new ItemAuditSchemeBinding((ConstraintLayout) rootView, back, noData, tips, title);
    }
    // Converts the failed id, for example no_data, to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
