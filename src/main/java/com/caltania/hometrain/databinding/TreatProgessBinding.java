/*
 * Gives typed access to the views of the treat_progess layout: a progress bar, a step_root linear
 * layout holding four step text views, and a FrameLayout root. The inflate overloads create the
 * tree and call bind. bind resolves each child by id in order and throws naming the first one
 * missing. A returned binding therefore has every field set.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class TreatProgessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressbar1;

  /**
   * Note the lower-case v: this public field is the same FrameLayout as the private rootView
   * returned by getRoot().
   */
  @NonNull
  public final FrameLayout rootview;

  @NonNull
  public final LinearLayout stepRoot;

  @NonNull
  public final TextView treatStep1;

  @NonNull
  public final TextView treatStep2;

  @NonNull
  public final TextView treatStep3;

  @NonNull
  public final TextView treatStep4;

  private TreatProgessBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressbar1,
      @NonNull FrameLayout rootview, @NonNull LinearLayout stepRoot, @NonNull TextView treatStep1,
      @NonNull TextView treatStep2, @NonNull TextView treatStep3, @NonNull TextView treatStep4) {
    this.rootView = rootView;
    this.progressbar1 = progressbar1;
    this.rootview = rootview;
    this.stepRoot = stepRoot;
    this.treatStep1 = treatStep1;
    this.treatStep2 = treatStep2;
    this.treatStep3 = treatStep3;
    this.treatStep4 = treatStep4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreatProgessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreatProgessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView below attaches it, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.treat_progess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreatProgessBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookups run progressbar_1, step_root, then treat_step_1 through treat_step_4. If
    // treat_step_3 is missing, treat_step_4 is never checked.
    missingId: {
      id = R.id.progressbar_1;
      ProgressBar progressbar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressbar1 == null) {
        break missingId;
      }

      // The root is taken by cast, not by id, so a root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout rootview = (FrameLayout) rootView;

      id = R.id.step_root;
      LinearLayout stepRoot = ViewBindings.findChildViewById(rootView, id);
      if (stepRoot == null) {
        break missingId;
      }

      id = R.id.treat_step_1;
      TextView treatStep1 = ViewBindings.findChildViewById(rootView, id);
      if (treatStep1 == null) {
        break missingId;
      }

      id = R.id.treat_step_2;
      TextView treatStep2 = ViewBindings.findChildViewById(rootView, id);
      if (treatStep2 == null) {
        break missingId;
      }

      id = R.id.treat_step_3;
      TextView treatStep3 = ViewBindings.findChildViewById(rootView, id);
      if (treatStep3 == null) {
        break missingId;
      }

      id = R.id.treat_step_4;
      TextView treatStep4 = ViewBindings.findChildViewById(rootView, id);
      if (treatStep4 == null) {
        break missingId;
      }

      // Both the first and third constructor arguments are the same root object.
      return new TreatProgessBinding((FrameLayout) rootView, progressbar1, rootview, stepRoot,
          treatStep1, treatStep2, treatStep3, treatStep4);
    }
    // id still holds the id of the failed lookup, because each lookup assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
