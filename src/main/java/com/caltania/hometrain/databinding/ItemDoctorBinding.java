/*
 * Gives typed access to the consulting, content, hosipital, icon, name and title views of the
 * item_doctor layout. Instances come only from bind, reached directly or through either inflate
 * overload after the layout is inflated. bind looks up the six views under the root in a fixed
 * order. At the first absent one it throws a NullPointerException carrying that view's resource
 * name, so no partially filled binding is ever returned.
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

public final class ItemDoctorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consulting;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView hosipital;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  private ItemDoctorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView consulting,
      @NonNull ConstraintLayout content, @NonNull TextView hosipital, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView title) {
    this.rootView = rootView;
    this.consulting = consulting;
    this.content = content;
    this.hosipital = hosipital;
    this.icon = icon;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; attachment, when requested, is done by
    // addView so that bind still receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the constructor and lands on the error path with
    // id still holding the failed lookup's ID.
    missingId: {
      id = R.id.consulting;
      TextView consulting = ViewBindings.findChildViewById(rootView, id);
      if (consulting == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hosipital;
      TextView hosipital = ViewBindings.findChildViewById(rootView, id);
      if (hosipital == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDoctorBinding((ConstraintLayout) rootView, consulting, content, hosipital,
          icon, name, title);
    }
    // Turns the numeric ID into its resource name for the exception message; for example, a layout
    // missing R.id.title yields a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
