/*
 * Gives typed access to the five views of alert_dialog_fragment: a title, a content text, done and
 * cancel text buttons, and a separator view. Callers inflate it or bind an existing tree. bind
 * resolves the ids in the order cancel, content, done, title, vertical_seperator and stops at the
 * first gap, so a binding exists only when all five views are present.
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

/**
 * Holds the views of alert_dialog_fragment: the title, the message and the two buttons with their
 * separator.
 */
public final class AlertDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View, so whatever view type carries vertical_seperator binds without a
   * narrower type.
   */
  @NonNull
  public final View verticalSeperator;

  private AlertDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView content, @NonNull TextView done, @NonNull TextView title,
      @NonNull View verticalSeperator) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.done = done;
    this.title = title;
    this.verticalSeperator = verticalSeperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_fragment, parent, false);
    // When attachToParent is true, the parent must be non-null; the root joins it as its last
    // child.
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
  public static AlertDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with cancel and content but no done breaks out on the third lookup with id
    // equal to R.id.done. The message then names done, even if title is also missing.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical_seperator;
      View verticalSeperator = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeperator == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a wrong root type surfaces as a
      // ClassCastException rather than the missing-view error.
      return new AlertDialogFragmentBinding((ConstraintLayout) rootView, cancel, content,
          done, title, verticalSeperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
