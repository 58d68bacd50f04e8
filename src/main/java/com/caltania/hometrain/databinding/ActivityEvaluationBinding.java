/*
 * Binds the evaluation screen R.layout.activity_evaluation, which pairs one SimpleDraweeView with
 * three included sub-layouts, each wrapped in its own binding class. bind finds each include's
 * root by id and passes it straight to that class's bind, so the nested bindings are built in the
 * same pass and stored as fields instead of raw views. Callers reach the included views through
 * those nested bindings, for example through bottomRoot's fields.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caltania.hometrain.R;

public final class ActivityEvaluationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the view with id bottom_root, not the view itself; that view is
   * reachable through bottomRoot.getRoot().
   */
  @NonNull
  public final TreatmentBottomViewBinding bottomRoot;

  @NonNull
  public final SimpleDraweeView ivAnimation;

  @NonNull
  public final TreatmentTopViewBinding topView;

  @NonNull
  public final TreatmentLinechartViewBinding values;

  private ActivityEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TreatmentBottomViewBinding bottomRoot, @NonNull SimpleDraweeView ivAnimation,
      @NonNull TreatmentTopViewBinding topView, @NonNull TreatmentLinechartViewBinding values) {
    this.rootView = rootView;
    this.bottomRoot = bottomRoot;
    this.ivAnimation = ivAnimation;
    this.topView = topView;
    this.values = values;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_root;
      // Looked up as a plain View, since only TreatmentBottomViewBinding.bind needs its concrete
      // type.
      View bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }
      // The nested bind runs before ivAnimation is looked up, so any failure inside it surfaces
      // before the later ids in this method are checked.
      TreatmentBottomViewBinding bottomRootBinding = TreatmentBottomViewBinding.bind(bottomRoot);

      id = R.id.iv_animation;
      SimpleDraweeView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      // As with bottom_root, the found top_view is turned into its own binding at once and only
      // that binding is kept.
      TreatmentTopViewBinding topViewBinding = TreatmentTopViewBinding.bind(topView);

      id = R.id.values;
      View values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }
      TreatmentLinechartViewBinding valuesBinding = TreatmentLinechartViewBinding.bind(values);

      // The three nested bindings, not their root views, go to the constructor; the outer root is
      // cast unchecked and must be a ConstraintLayout.
      return new ActivityEvaluationBinding((ConstraintLayout) rootView, bottomRootBinding,
          ivAnimation, topViewBinding, valuesBinding);
    }
    // Only ids checked in this method reach this message; an exception thrown by one of the three
    // nested bind calls leaves the method directly without passing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
