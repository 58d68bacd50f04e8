/*
 * Binds the item_xyt_device_train layout, which has a ConstraintLayout root, a timeline of an
 * ImageView point between two DashedLine segments, and eleven TextViews. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up the fourteen children in a fixed
 * order and constructs the holder only when all are found. Otherwise it throws a
 * NullPointerException whose message names the first id that had no match, so a returned holder
 * never has a null field.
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

public final class ItemXytDeviceTrainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and cast in bind; each public view field was
   * found by searching under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DashedLine timelineBottom;

  @NonNull
  public final ImageView timelinePoint;

  @NonNull
  public final DashedLine timelineTop;

  /**
   * R.id.tv_age is the same constant used by other layouts with a tv_age view, but bind searches
   * only under this root, so the field refers to this item's view.
   */
  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPattern;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvProgram;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private: only bind calls it, after each of the fourteen views has been checked for null.
   */
  private ItemXytDeviceTrainBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashedLine timelineBottom, @NonNull ImageView timelinePoint,
      @NonNull DashedLine timelineTop, @NonNull TextView tvAge, @NonNull TextView tvDuration,
      @NonNull TextView tvEndTime, @NonNull TextView tvPattern, @NonNull TextView tvPhoneNum,
      @NonNull TextView tvPressure, @NonNull TextView tvProgram, @NonNull TextView tvSex,
      @NonNull TextView tvStartTime, @NonNull TextView tvStatus, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.timelineBottom = timelineBottom;
    this.timelinePoint = timelinePoint;
    this.timelineTop = timelineTop;
    this.tvAge = tvAge;
    this.tvDuration = tvDuration;
    this.tvEndTime = tvEndTime;
    this.tvPattern = tvPattern;
    this.tvPhoneNum = tvPhoneNum;
    this.tvPressure = tvPressure;
    this.tvProgram = tvProgram;
    this.tvSex = tvSex;
    this.tvStartTime = tvStartTime;
    this.tvStatus = tvStatus;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXytDeviceTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so parent-dependent layout attributes on the root are not applied and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXytDeviceTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the return value as the layout root that bind expects; the later
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_xyt_device_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXytDeviceTrainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order of the checks decides which id is reported. For example, if tv_status is missing,
    // the preceding twelve checks pass and id holds R.id.tv_status when the break runs, even if
    // tv_user_name is also absent.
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

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_pattern;
      TextView tvPattern = ViewBindings.findChildViewById(rootView, id);
      if (tvPattern == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_pressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tv_program;
      TextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemXytDeviceTrainBinding((ConstraintLayout) rootView, timelineBottom, timelinePoint,
          timelineTop, tvAge, tvDuration, tvEndTime, tvPattern, tvPhoneNum, tvPressure, tvProgram,
          tvSex, tvStartTime, tvStatus, tvUserName);
    }
    // getResourceName turns the int id back into a package:type/entry name, such as one ending in
    // id/tv_status, and throws Resources.NotFoundException for an id absent from the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
