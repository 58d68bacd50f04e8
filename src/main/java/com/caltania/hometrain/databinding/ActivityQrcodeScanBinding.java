/*
 * Binds the activity_qrcode_scan layout, which holds a CameraX PreviewView and a ViewfinderView
 * alongside image, text and container views, to eight final fields. inflate creates the tree from
 * the layout and passes its root to bind; bind resolves each field by id in declaration order and
 * either returns a complete binding or throws, so code using an instance can touch any field
 * without a null check.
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
import com.king.view.viewfinderview.ViewfinderView;

public final class ActivityQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView album;

  @NonNull
  public final ImageView back;

  /**
   * Typed as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ConstraintLayout noCode;

  /**
   * Bound like any other view; the binding only holds the reference and starts no camera work.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityQrcodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView album,
      @NonNull ImageView back, @NonNull View bottom, @NonNull ImageView ivFlashlight,
      @NonNull ConstraintLayout noCode, @NonNull PreviewView previewView, @NonNull TextView title,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.album = album;
    this.back = back;
    this.bottom = bottom;
    this.ivFlashlight = ivFlashlight;
    this.noCode = noCode;
    this.previewView = previewView;
    this.title = title;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    // Adding only after inflation lets the inflater use parent for layout params while attachment
    // stays under this flag; true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as an early exit: each null result jumps past the return to the error
    // path, with id set to the lookup that failed, such as R.id.previewView if album, back,
    // bottom, ivFlashlight and no_code were found.
    missingId: {
      id = R.id.album;
      ImageView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.ivFlashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.no_code;
      ConstraintLayout noCode = ViewBindings.findChildViewById(rootView, id);
      if (noCode == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityQrcodeScanBinding((ConstraintLayout) rootView, album, back, bottom,
          ivFlashlight, noCode, previewView, title, viewfinderView);
    }
    // getResourceName turns the numeric id into the full package:id/entry name, so the message
    // reads Missing required view with ID: followed by a name ending in id/previewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
