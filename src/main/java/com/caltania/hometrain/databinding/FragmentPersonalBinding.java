/*
 * Binds the fragment_personal layout: a RecyclerView, an ImageView and a TextView found by id,
 * plus the root ConstraintLayout itself. Both inflate overloads pass their result to bind. bind
 * looks up the three children in order and, if one is absent, throws with that id's resource name
 * before any binding is created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class FragmentPersonalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView personalRecyclerView;

  /**
   * Same object as rootView. bind fills it by casting the root, not by lookup.
   */
  @NonNull
  public final ConstraintLayout personalRoot;

  @NonNull
  public final ImageView personalSettting;

  @NonNull
  public final TextView personalTitle;

  /**
   * Only bind calls this, once all three lookups have returned non-null views.
   */
  private FragmentPersonalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView personalRecyclerView, @NonNull ConstraintLayout personalRoot,
      @NonNull ImageView personalSettting, @NonNull TextView personalTitle) {
    this.rootView = rootView;
    this.personalRecyclerView = personalRecyclerView;
    this.personalRoot = personalRoot;
    this.personalSettting = personalSettting;
    this.personalTitle = personalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so root stays the layout's own top view even
    // when attachToParent is true. The manual addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * personal_recyclerView is checked before the root cast, so if it is missing, the missing-view
   * exception comes first even when the root has the wrong class.
   */
  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.personal_recyclerView;
      RecyclerView personalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (personalRecyclerView == null) {
        break missingId;
      }

      ConstraintLayout personalRoot = (ConstraintLayout) rootView;

      id = R.id.personal_settting;
      ImageView personalSettting = ViewBindings.findChildViewById(rootView, id);
      if (personalSettting == null) {
        break missingId;
      }

      id = R.id.personal_title;
      TextView personalTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalTitle == null) {
        break missingId;
      }

      return new FragmentPersonalBinding((ConstraintLayout) rootView, personalRecyclerView,
          personalRoot, personalSettting, personalTitle);
    }
    // Resolves whichever id failed, for example personal_settting, to its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
