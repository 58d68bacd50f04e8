/*
 * Holds typed references into the item_treatment_detail_log layout: two DashedLine timeline
 * segments around an ImageView point, plus five TextViews. inflate creates the view tree and
 * delegates to bind. bind finds all eight children by id in a fixed order. It either returns a
 * holder whose fields are all non-null or throws with the resource name of the first missing id.
 * The holder keeps no other state, so each instance maps to the one root it was built from.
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
import com.caltania.hometrain.vendor.uikit.DashedLine;

public final class ItemTreatmentDetailLogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DashedLine timelineBottom;

  @NonNull
  public final ImageView timelinePoint;

  @NonNull
  public final DashedLine timelineTop;

  @NonNull
  public final TextView tvBeginDate;

  @NonNull
  public final TextView tvDianliu;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvRecipeName;

  @NonNull
  public final TextView tvShichang;

  private ItemTreatmentDetailLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashedLine timelineBottom, @NonNull ImageView timelinePoint,
      @NonNull DashedLine timelineTop, @NonNull TextView tvBeginDate, @NonNull TextView tvDianliu,
      @NonNull TextView tvEndDate, @NonNull TextView tvRecipeName, @NonNull TextView tvShichang) {
    this.rootView = rootView;
    this.timelineBottom = timelineBottom;
    this.timelinePoint = timelinePoint;
    this.timelineTop = timelineTop;
    this.tvBeginDate = tvBeginDate;
    this.tvDianliu = tvDianliu;
    this.tvEndDate = tvEndDate;
    this.tvRecipeName = tvRecipeName;
    this.tvShichang = tvShichang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreatmentDetailLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreatmentDetailLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the inflated root, not the parent; attaching
    // happens afterwards through addView, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.item_treatment_detail_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreatmentDetailLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run in field order, so if both tv_dianliu and tv_shichang are absent, id holds
    // R.id.tv_dianliu when the break runs and only that name is reported.
    missingId: {
      id = R.id.timeline_bottom;
      DashedLine timelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (timelineBottom == null) {
        break missingId;
      }

      id = R.id.timeline_point;
      ImageView timelinePoint = ViewBindings.findChildViewById(rootView, id);
      if (timelinePoint == null) {
        break missingId;
      }

      id = R.id.timeline_top;
      DashedLine timelineTop = ViewBindings.findChildViewById(rootView, id);
      if (timelineTop == null) {
        break missingId;
      }

      id = R.id.tv_begin_date;
      TextView tvBeginDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginDate == null) {
        break missingId;
      }

      id = R.id.tv_dianliu;
      TextView tvDianliu = ViewBindings.findChildViewById(rootView, id);
      if (tvDianliu == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_recipe_name;
      TextView tvRecipeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipeName == null) {
        break missingId;
      }

      id = R.id.tv_shichang;
      TextView tvShichang = ViewBindings.findChildViewById(rootView, id);
      if (tvShichang == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast fails with ClassCastException
      // if the layout root is some other ViewGroup.
      return new ItemTreatmentDetailLogBinding((ConstraintLayout) rootView, timelineBottom,
          timelinePoint, timelineTop, tvBeginDate, tvDianliu, tvEndDate, tvRecipeName, tvShichang);
    }
    // getResourceName gives a name in package:type/entry form, for example ending in
    // id/tv_end_date, and throws Resources.NotFoundException if the id is not in the resource
    // table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
