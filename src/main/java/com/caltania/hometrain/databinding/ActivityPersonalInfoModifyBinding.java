/*
 * Maps the activity_personal_info_modify layout onto a single EditText field. inflate builds the
 * tree and passes it to bind, which either finds edittext and returns a binding or throws an
 * exception naming that id.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

/**
 * Holds the views of activity_personal_info_modify: the edit field.
 */
public final class ActivityPersonalInfoModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once from bind's lookup and never null afterwards.
   */
  @NonNull
  public final EditText edittext;

  private ActivityPersonalInfoModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittext) {
    this.rootView = rootView;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached separately below, because the attached form of
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_personal_info_modify, parent, false);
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
  public static ActivityPersonalInfoModifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edittext;
      // If the view with this id is not an EditText, the unchecked generic return makes this
      // assignment throw a ClassCastException.
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing edittext is reported before a wrong
      // root type.
      return new ActivityPersonalInfoModifyBinding((ConstraintLayout) rootView, edittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
