/*
 * Wraps the activity_wjwl_scheme layout in eleven typed fields: a RecyclerView, a plain View named
 * seperator, a footer container, two sets of container, icon and title fields (one prefixed
 * evaluate, one prefixed train), and two TextViews, goTrain and goEvaluateHidden. inflate turns
 * the layout into a view tree and passes it to bind, which also works on an existing tree; bind
 * resolves all eleven children by ID before the private constructor runs. Elements whose IDs end
 * in hidden are still required: the lookup checks only that the view is present, so an invisible
 * view passes, while one removed from the layout makes bind throw.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class ActivityWjwlSchemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other field, whatever its visibility in the layout.
   */
  @NonNull
  public final ConstraintLayout evaluateGuideContainerHidden;

  @NonNull
  public final ImageView evaluateGuideIcon;

  @NonNull
  public final TextView evaluateGuideTitle;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView goEvaluateHidden;

  @NonNull
  public final TextView goTrain;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final ConstraintLayout trainGuideContainerHidden;

  @NonNull
  public final ImageView trainGuideIcon;

  @NonNull
  public final TextView trainGuideTitle;

  private ActivityWjwlSchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout evaluateGuideContainerHidden,
      @NonNull ImageView evaluateGuideIcon, @NonNull TextView evaluateGuideTitle,
      @NonNull ConstraintLayout footer, @NonNull TextView goEvaluateHidden,
      @NonNull TextView goTrain, @NonNull RecyclerView recyclerView, @NonNull View seperator,
      @NonNull ConstraintLayout trainGuideContainerHidden, @NonNull ImageView trainGuideIcon,
      @NonNull TextView trainGuideTitle) {
    this.rootView = rootView;
    this.evaluateGuideContainerHidden = evaluateGuideContainerHidden;
    this.evaluateGuideIcon = evaluateGuideIcon;
    this.evaluateGuideTitle = evaluateGuideTitle;
    this.footer = footer;
    this.goEvaluateHidden = goEvaluateHidden;
    this.goTrain = goTrain;
    this.recyclerView = recyclerView;
    this.seperator = seperator;
    this.trainGuideContainerHidden = trainGuideContainerHidden;
    this.trainGuideIcon = trainGuideIcon;
    this.trainGuideTitle = trainGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWjwlSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWjwlSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is left to the addView below, so
    // the method always returns the inflated root.
    View root = inflater.inflate(R.layout.activity_wjwl_scheme, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWjwlSchemeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The eleven lookups run in this order and stop at the first null, so a layout missing both
      // go_train and footer reports footer.
      id = R.id.evaluate_guide_container_hidden;
      ConstraintLayout evaluateGuideContainerHidden = ViewBindings.findChildViewById(rootView, id);
      if (evaluateGuideContainerHidden == null) {
        break missingId;
      }

      id = R.id.evaluate_guide_icon;
      ImageView evaluateGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (evaluateGuideIcon == null) {
        break missingId;
      }

      id = R.id.evaluate_guide_title;
      TextView evaluateGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluateGuideTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.go_evaluate_hidden;
      TextView goEvaluateHidden = ViewBindings.findChildViewById(rootView, id);
      if (goEvaluateHidden == null) {
        break missingId;
      }

      id = R.id.go_train;
      TextView goTrain = ViewBindings.findChildViewById(rootView, id);
      if (goTrain == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.train_guide_container_hidden;
      ConstraintLayout trainGuideContainerHidden = ViewBindings.findChildViewById(rootView, id);
      if (trainGuideContainerHidden == null) {
        break missingId;
      }

      id = R.id.train_guide_icon;
      ImageView trainGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainGuideIcon == null) {
        break missingId;
      }

      id = R.id.train_guide_title;
      TextView trainGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainGuideTitle == null) {
        break missingId;
      }

      // All eleven children were found; the cast still requires the layout root to be a
      // ConstraintLayout.
      return new ActivityWjwlSchemeBinding((ConstraintLayout) rootView,
          evaluateGuideContainerHidden, evaluateGuideIcon, evaluateGuideTitle, footer,
          goEvaluateHidden, goTrain, recyclerView, seperator, trainGuideContainerHidden,
          trainGuideIcon, trainGuideTitle);
    }
    // Builds the message from the id left by the failed lookup, giving its package-qualified
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
