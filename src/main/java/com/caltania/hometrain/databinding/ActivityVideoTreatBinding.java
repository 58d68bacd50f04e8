/*
 * Provides typed handles for the twelve views of the activity_video_treat layout: a VideoView,
 * three ImageViews, three TextViews, a Button, a SeekBar, a ProgressBar, a ConstraintLayout and a
 * TreatProgress view. inflate produces the view tree and calls bind, the single point that
 * resolves every child by ID and constructs the object; callers holding an already inflated tree
 * can call bind directly. Because the constructor is private and bind checks all twelve lookups
 * first, every field is non-null on a returned instance. A missing ID or a root that is not a
 * ConstraintLayout makes bind throw instead.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.uikit.TreatProgress;

public final class ActivityVideoTreatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerPlay;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final Button nextView;

  @NonNull
  public final ImageView play;

  /**
   * A ConstraintLayout, not a progress widget; progressBar and treatProgress are separate fields
   * with their own IDs.
   */
  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView recipeNameTv;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView stop;

  /**
   * Typed as the app's TreatProgress class, so the layout element with this ID must be that class
   * or a subclass, else the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TreatProgress treatProgress;

  @NonNull
  public final VideoView videoView;

  private ActivityVideoTreatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerPlay, @NonNull TextView currentTime, @NonNull TextView durationTime,
      @NonNull Button nextView, @NonNull ImageView play, @NonNull ConstraintLayout progress,
      @NonNull ProgressBar progressBar, @NonNull TextView recipeNameTv, @NonNull SeekBar seekbar,
      @NonNull ImageView stop, @NonNull TreatProgress treatProgress, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.centerPlay = centerPlay;
    this.currentTime = currentTime;
    this.durationTime = durationTime;
    this.nextView = nextView;
    this.play = play;
    this.progress = progress;
    this.progressBar = progressBar;
    this.recipeNameTv = recipeNameTv;
    this.seekbar = seekbar;
    this.stop = stop;
    this.treatProgress = treatProgress;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTreatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTreatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflated root is what gets returned; a supplied parent still
    // contributes layout parameters, and the addView below attaches when requested.
    View root = inflater.inflate(R.layout.activity_video_treat, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTreatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Twelve lookups follow in this order; the first null stops the chain, so only one missing
      // ID is ever reported per call.
      id = R.id.center_play;
      ImageView centerPlay = ViewBindings.findChildViewById(rootView, id);
      if (centerPlay == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.duration_time;
      TextView durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.next_view;
      Button nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recipe_name_tv;
      TextView recipeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (recipeNameTv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.treat_progress;
      TreatProgress treatProgress = ViewBindings.findChildViewById(rootView, id);
      if (treatProgress == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return views; the root must be a ConstraintLayout
      // for the cast to succeed.
      return new ActivityVideoTreatBinding((ConstraintLayout) rootView, centerPlay, currentTime,
          durationTime, nextView, play, progress, progressBar, recipeNameTv, seekbar, stop,
          treatProgress, videoView);
    }
    // Uses the id left by the failed lookup, so a missing seekbar yields its package-qualified
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
