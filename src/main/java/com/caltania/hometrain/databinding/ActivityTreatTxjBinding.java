/*
 * Gives typed access to the ten views of the activity_treat_txj layout: a ProgressBar, a
 * ConstraintLayout container, a plain View and seven TextViews. inflate builds the tree from the
 * layout and delegates to bind, and bind may also wrap a tree inflated elsewhere. bind looks up
 * each child by ID in a fixed order and only constructs the binding when all ten are present, so
 * every public field is non-null once an instance exists. Any absent ID raises an exception naming
 * that ID.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class ActivityTreatTxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView remainingCaption;

  @NonNull
  public final TextView remainingTimeLabel;

  /**
   * startButton and stopButton are typed as TextView, so the layout elements with these IDs only
   * need to be TextViews or subclasses of it.
   */
  @NonNull
  public final TextView startButton;

  @NonNull
  public final ConstraintLayout statusContainer;

  /**
   * Held as a plain View, so only generic View operations such as visibility or background changes
   * are available on it without a cast.
   */
  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView stopButton;

  @NonNull
  public final TextView trainTips;

  private ActivityTreatTxjBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView remainingCaption,
      @NonNull TextView remainingTimeLabel, @NonNull TextView startButton,
      @NonNull ConstraintLayout statusContainer, @NonNull View statusDot,
      @NonNull TextView statusText, @NonNull TextView statusTitle, @NonNull TextView stopButton,
      @NonNull TextView trainTips) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.remainingCaption = remainingCaption;
    this.remainingTimeLabel = remainingTimeLabel;
    this.startButton = startButton;
    this.statusContainer = statusContainer;
    this.statusDot = statusDot;
    this.statusText = statusText;
    this.statusTitle = statusTitle;
    this.stopButton = stopButton;
    this.trainTips = trainTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTreatTxjBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreatTxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done with addView below, so the return is always the inflated
    // root, while a non-null parent still lets its layout parameters be applied to that root.
    View root = inflater.inflate(R.layout.activity_treat_txj, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise a
      // NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTreatTxjBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when a search comes back null the id left
      // behind is exactly the one to report.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remainingCaption;
      TextView remainingCaption = ViewBindings.findChildViewById(rootView, id);
      if (remainingCaption == null) {
        break missingId;
      }

      id = R.id.remainingTimeLabel;
      TextView remainingTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeLabel == null) {
        break missingId;
      }

      id = R.id.startButton;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.status_container;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_dot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.stopButton;
      TextView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.train_tips;
      TextView trainTips = ViewBindings.findChildViewById(rootView, id);
      if (trainTips == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown rather than the missing-view error.
      return new ActivityTreatTxjBinding((ConstraintLayout) rootView, progressBar,
          remainingCaption, remainingTimeLabel, startButton, statusContainer, statusDot, statusText,
          statusTitle, stopButton, trainTips);
    }
    // For example, if status_dot is absent, the message reads "Missing required view with ID: "
    // followed by that ID's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
