/*
 * Binds the item_device_yak layout to typed fields for its container, icon, mac and name views.
 * Both inflate overloads end in bind, which is also the entry point for a view tree inflated
 * elsewhere. A returned instance holds non-null references to all four views plus the root; a
 * layout lacking any of them produces an exception instead of an instance.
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

public final class ItemDeviceYakBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mac;

  @NonNull
  public final TextView name;

  private ItemDeviceYakBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView mac,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.mac = mac;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceYakBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on the layout root are not applied against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceYakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_yak, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps root, not parent, as the value given
      // to bind; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceYakBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in the order container, icon, mac, name, so when several are missing only
    // the first of these is named in the exception.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mac;
      TextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemDeviceYakBinding((ConstraintLayout) rootView, container, icon, mac, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
