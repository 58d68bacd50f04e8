/*
 * Binds the item_xyt_device_test layout, which has a ConstraintLayout root, a timeline of an
 * ImageView point between two DashedLine segments, and ten TextViews. Callers either use inflate
 * or call bind on a view they already inflated; both paths end in bind. bind finds the thirteen
 * children one by one in a fixed order. It builds the holder only when every lookup succeeds, so a
 * returned instance has no null field; otherwise it throws a NullPointerException naming the first
 * id that had no match.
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

public final class ItemXytDeviceTestBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and cast in bind; each public field below was
   * found by searching under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by timeline_bottom; timelineTop is a second DashedLine looked up by its own id,
   * timeline_top.
   */
  @NonNull
  public final DashedLine timelineBottom;

  @NonNull
  public final ImageView timelinePoint;

  @NonNull
  public final DashedLine timelineTop;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDbpLeft;

  @NonNull
  public final TextView tvDbpRight;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvSbpLeft;

  @NonNull
  public final TextView tvSbpRight;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private: instances come only from bind, which passes each view in only after checking it is
   * non-null.
   */
  private ItemXytDeviceTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashedLine timelineBottom, @NonNull ImageView timelinePoint,
      @NonNull DashedLine timelineTop, @NonNull TextView tvAge, @NonNull TextView tvDbpLeft,
      @NonNull TextView tvDbpRight, @NonNull TextView tvHeartRate, @NonNull TextView tvPhoneNum,
      @NonNull TextView tvSbpLeft, @NonNull TextView tvSbpRight, @NonNull TextView tvSex,
      @NonNull TextView tvStartTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.timelineBottom = timelineBottom;
    this.timelinePoint = timelinePoint;
    this.timelineTop = timelineTop;
    this.tvAge = tvAge;
    this.tvDbpLeft = tvDbpLeft;
    this.tvDbpRight = tvDbpRight;
    this.tvHeartRate = tvHeartRate;
    this.tvPhoneNum = tvPhoneNum;
    this.tvSbpLeft = tvSbpLeft;
    this.tvSbpRight = tvSbpRight;
    this.tvSex = tvSex;
    this.tvStartTime = tvStartTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXytDeviceTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so layout attributes on the root that need a parent are not turned into
    // layout params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXytDeviceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the call return the layout root rather than the parent; attaching is done
    // by addView afterwards, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_xyt_device_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXytDeviceTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Thirteen lookups share one id variable, and each assignment happens before its lookup, so a
    // break leaves id equal to the view that was not found. For example, a layout lacking only
    // tv_sex passes ten checks and then reports tv_sex.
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

      id = R.id.tv_dbpLeft;
      TextView tvDbpLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDbpLeft == null) {
        break missingId;
      }

      id = R.id.tv_dbpRight;
      TextView tvDbpRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDbpRight == null) {
        break missingId;
      }

      id = R.id.tv_heartRate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_sbpLeft;
      TextView tvSbpLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSbpLeft == null) {
        break missingId;
      }

      id = R.id.tv_sbpRight;
      TextView tvSbpRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSbpRight == null) {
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

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new ItemXytDeviceTestBinding((ConstraintLayout) rootView, timelineBottom, timelinePoint,
          timelineTop, tvAge, tvDbpLeft, tvDbpRight, tvHeartRate, tvPhoneNum, tvSbpLeft,
          tvSbpRight, tvSex, tvStartTime, tvUserName);
    }
    // The message comes from getResourceName in package:type/entry form, ending for example in
    // id/tv_sex.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
