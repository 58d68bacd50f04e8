/*
 * Binds the item_treatment_detail_program layout, exposing an ImageView and a SuperTextView from
 * the allen library beside its ConstraintLayout root. inflate builds the views and calls bind,
 * which resolves both children by id and either builds the holder or throws, naming the one it
 * could not find.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperTextView;
import com.caltania.hometrain.R;

public final class ItemTreatmentDetailProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final SuperTextView stvItem;

  private ItemTreatmentDetailProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView statusIv, @NonNull SuperTextView stvItem) {
    this.rootView = rootView;
    this.statusIv = statusIv;
    this.stvItem = stvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreatmentDetailProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreatmentDetailProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_treatment_detail_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreatmentDetailProgramBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // status_iv is tried before stv_item, so if both are absent the error names status_iv.
    missingId: {
      id = R.id.status_iv;
      ImageView statusIv = ViewBindings.findChildViewById(rootView, id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.stv_item;
      SuperTextView stvItem = ViewBindings.findChildViewById(rootView, id);
      if (stvItem == null) {
        break missingId;
      }

      return new ItemTreatmentDetailProgramBinding((ConstraintLayout) rootView, statusIv, stvItem);
    }
    // Turns the numeric id back into its resource name so the NullPointerException message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
