/*
 * Binds the activity_healthy_upload layout to typed fields for the name field and the photo grid.
 * inflate creates the layout detached, adds it to parent if asked, then calls bind. bind finds
 * each required view by id and builds the binding only when all are present.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

/**
 * Holds the views of activity_healthy_upload: the record name field and the photo grid.
 */
public final class ActivityHealthyUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityHealthyUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText nameEt, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.nameEt = nameEt;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated ConstraintLayout itself, whatever parent it was added to.
    return rootView;
  }

  @NonNull
  public static ActivityHealthyUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthyUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the manual addView does it, so bind
    // always receives the layout root. A null parent with attachToParent set fails at addView.
    View root = inflater.inflate(R.layout.activity_healthy_upload, parent, false);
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
  public static ActivityHealthyUploadBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup, and the code
    // below turns it into the error message.
    missingId: {
      // name_et is looked up first, then recyclerView.
      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityHealthyUploadBinding((ConstraintLayout) rootView, nameEt,
          recyclerView);
    }
    // getResourceName gives the full package:type/name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
