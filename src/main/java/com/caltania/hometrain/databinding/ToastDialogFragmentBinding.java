/*
 * Gives typed access to the views of the toast_dialog_fragment layout: a content text view inside
 * a dialog_container layout, plus the root. inflate builds the tree and passes it to bind. bind
 * finds both children by id and throws on the first one absent.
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

public final class ToastDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Found by lookup as a child, so unlike the root it must carry the dialog_container id in the
   * layout.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  private ToastDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ConstraintLayout dialogContainer) {
    this.rootView = rootView;
    this.content = content;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false gives the root the parent's layout params. Attaching
    // happens by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // The root is only cast here, after both lookups succeed. A non-ConstraintLayout root
      // therefore throws ClassCastException rather than the missing-view exception.
      return new ToastDialogFragmentBinding((ConstraintLayout) rootView, content, dialogContainer);
    }
    // If content is found but dialog_container is not, id holds R.id.dialog_container, and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
