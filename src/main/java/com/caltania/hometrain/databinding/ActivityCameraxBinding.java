/*
 * Binds the camera capture layout. It holds a CameraX PreviewView, an ImageView with the similar
 * name previewView, a capture button, two TypeButtons for cancel and confirm, a return button and
 * a tips label. bind looks up all eight children in order and builds the binding only when each
 * one exists; otherwise it throws with the first missing id. Three of the fields are custom view
 * classes, so the views with those ids must be of those classes, or the assignments fail with a
 * ClassCastException instead.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.camera.CaptureButton;
import com.caltania.hometrain.vendor.camera.ReturnButton;
import com.caltania.hometrain.vendor.camera.TypeButton;

public final class ActivityCameraxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReverse;

  @NonNull
  public final CaptureButton ivTakePhoto;

  /**
   * preview is the CameraX PreviewView. The similarly named previewView below is a plain
   * ImageView, so don't mix the two up.
   */
  @NonNull
  public final PreviewView preview;

  @NonNull
  public final ImageView previewView;

  /**
   * tbCancel and tbConfirm share the TypeButton class; only their ids tell them apart.
   */
  @NonNull
  public final TypeButton tbCancel;

  @NonNull
  public final ReturnButton tbClose;

  @NonNull
  public final TypeButton tbConfirm;

  @NonNull
  public final TextView tips;

  private ActivityCameraxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivReverse,
      @NonNull CaptureButton ivTakePhoto, @NonNull PreviewView preview,
      @NonNull ImageView previewView, @NonNull TypeButton tbCancel, @NonNull ReturnButton tbClose,
      @NonNull TypeButton tbConfirm, @NonNull TextView tips) {
    this.rootView = rootView;
    this.ivReverse = ivReverse;
    this.ivTakePhoto = ivTakePhoto;
    this.preview = preview;
    this.previewView = previewView;
    this.tbCancel = tbCancel;
    this.tbClose = tbClose;
    this.tbConfirm = tbConfirm;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and attached only on request, so the returned root is
    // always this layout.
    View root = inflater.inflate(R.layout.activity_camerax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraxBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block can name the view that was missing.
    missingId: {
      id = R.id.iv_reverse;
      ImageView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      id = R.id.iv_takePhoto;
      // The generic lookup returns whatever view has this id. If it is not a CaptureButton, this
      // assignment throws a ClassCastException rather than taking the missing-id path.
      CaptureButton ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.preview;
      // This lookup returns the CameraX preview widget, a different class from the ImageView found
      // next.
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewView;
      ImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tb_cancel;
      TypeButton tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      id = R.id.tb_close;
      // ReturnButton is the only control of its class here, looked up by tb_close.
      ReturnButton tbClose = ViewBindings.findChildViewById(rootView, id);
      if (tbClose == null) {
        break missingId;
      }

      id = R.id.tb_confirm;
      TypeButton tbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tbConfirm == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a ConstraintLayout for the
      // cast to pass.
      return new ActivityCameraxBinding((ConstraintLayout) rootView, ivReverse, ivTakePhoto,
          preview, previewView, tbCancel, tbClose, tbConfirm, tips);
    }
    // The message carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
