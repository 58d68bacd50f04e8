/*
 * Binds the activity_photo_skim layout to four final view fields, one of which is the project's
 * own MyViewPager type. Instances come only from bind, either directly or through inflate, and
 * bind returns one only when every required view is present.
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
import com.caltania.hometrain.vendor.photochoose.view.MyViewPager;

public final class ActivityPhotoSkimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Found by id like the platform views; the layout must declare a MyViewPager, or a subtype,
   * under vp_image for the typed lookup in bind to pass.
   */
  @NonNull
  public final MyViewPager vpImage;

  private ActivityPhotoSkimBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView title, @NonNull ConstraintLayout topBar, @NonNull MyViewPager vpImage) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.topBar = topBar;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSkimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSkimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by the manual addView below, not by the inflater, so parent must
    // be non-null whenever it is true.
    View root = inflater.inflate(R.layout.activity_photo_skim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSkimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run back, title, top_bar, vp_image; id always holds the id of the view being
    // searched, so after a break it is the first one missing, e.g. R.id.top_bar when only back and
    // title exist.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vp_image;
      MyViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      return new ActivityPhotoSkimBinding((ConstraintLayout) rootView, back, title, topBar,
          vpImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
