/*
 * Inflates or binds the activity_scheme_yak layout and hands back a binding with twenty typed
 * child views: six ConstraintLayouts, three ImageViews, nine TextViews, one RecyclerView and one
 * plain View. The two inflate overloads lead to bind. bind looks up each view by id in declaration
 * order and stops at the first one missing, so a binding is only built when the whole set is
 * present. Every field is final and assigned once in the private constructor, so callers read
 * views straight from the fields and the root from getRoot.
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

public final class ActivitySchemeYakBinding implements ViewBinding {
  /**
   * The inflated root is held privately and returned by getRoot, and the public fields are views
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView course;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ConstraintLayout detail;

  @NonNull
  public final ConstraintLayout evaluateGuideContainer;

  @NonNull
  public final ImageView evaluateGuideIcon;

  @NonNull
  public final TextView evaluateGuideTitle;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView goEvaluate;

  @NonNull
  public final TextView goTrain;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView lastTime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView report;

  @NonNull
  public final View seperator;

  @NonNull
  public final ImageView status;

  @NonNull
  public final ConstraintLayout trainGuideContainer;

  @NonNull
  public final ImageView trainGuideIcon;

  @NonNull
  public final TextView trainGuideTitle;

  @NonNull
  public final TextView treatRecord;

  /**
   * Arguments are positional and many share a type, so the order here must match the call at the
   * end of bind. Swapping two ConstraintLayout arguments would still compile but wire the wrong
   * views.
   */
  private ActivitySchemeYakBinding(@NonNull ConstraintLayout rootView, @NonNull TextView course,
      @NonNull TextView createTime, @NonNull ConstraintLayout detail,
      @NonNull ConstraintLayout evaluateGuideContainer, @NonNull ImageView evaluateGuideIcon,
      @NonNull TextView evaluateGuideTitle, @NonNull ConstraintLayout footer,
      @NonNull TextView goEvaluate, @NonNull TextView goTrain, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView lastTime,
      @NonNull RecyclerView recyclerView, @NonNull TextView report, @NonNull View seperator,
      @NonNull ImageView status, @NonNull ConstraintLayout trainGuideContainer,
      @NonNull ImageView trainGuideIcon, @NonNull TextView trainGuideTitle,
      @NonNull TextView treatRecord) {
    this.rootView = rootView;
    this.course = course;
    this.createTime = createTime;
    this.detail = detail;
    this.evaluateGuideContainer = evaluateGuideContainer;
    this.evaluateGuideIcon = evaluateGuideIcon;
    this.evaluateGuideTitle = evaluateGuideTitle;
    this.footer = footer;
    this.goEvaluate = goEvaluate;
    this.goTrain = goTrain;
    this.header = header;
    this.headerContainer = headerContainer;
    this.lastTime = lastTime;
    this.recyclerView = recyclerView;
    this.report = report;
    this.seperator = seperator;
    this.status = status;
    this.trainGuideContainer = trainGuideContainer;
    this.trainGuideIcon = trainGuideIcon;
    this.trainGuideTitle = trainGuideTitle;
    this.treatRecord = treatRecord;
  }

  /**
   * Returns the ConstraintLayout root rather than a plain View, which the ViewBinding interface
   * allows through a covariant return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeYakBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeYakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it. The
    // manual addView below attaches only when asked, so a null parent works only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.activity_scheme_yak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeYakBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block turns every failed lookup into a jump to the shared error code after it,
    // while a full set of views returns from inside the block.
    missingId: {
      id = R.id.course;
      // The generic lookup casts its result to the declared type here. A view with this id of the
      // wrong class fails with ClassCastException, not with the missing-view message.
      TextView course = ViewBindings.findChildViewById(rootView, id);
      if (course == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.detail;
      // R.id.detail is typed ConstraintLayout in this layout. Each binding searches only its own
      // root, so the same id can carry a different view type in another layout.
      ConstraintLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.evaluate_guide_container;
      ConstraintLayout evaluateGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (evaluateGuideContainer == null) {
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

      id = R.id.go_evaluate;
      TextView goEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (goEvaluate == null) {
        break missingId;
      }

      id = R.id.go_train;
      TextView goTrain = ViewBindings.findChildViewById(rootView, id);
      if (goTrain == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.last_time;
      TextView lastTime = ViewBindings.findChildViewById(rootView, id);
      if (lastTime == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.seperator;
      // Declared as a plain View, so only the View API is available on seperator without a further
      // cast.
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.train_guide_container;
      ConstraintLayout trainGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (trainGuideContainer == null) {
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

      id = R.id.treat_record;
      TextView treatRecord = ViewBindings.findChildViewById(rootView, id);
      if (treatRecord == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The root cast requires the layout's top
      // element to be a ConstraintLayout, and any other root type throws ClassCastException here.
      return new ActivitySchemeYakBinding((ConstraintLayout) rootView, course, createTime, detail,
          evaluateGuideContainer, evaluateGuideIcon, evaluateGuideTitle, footer, goEvaluate, goTrain,
          header, headerContainer, lastTime, recyclerView, report, seperator, status,
          trainGuideContainer, trainGuideIcon, trainGuideTitle, treatRecord);
    }
    // getResourceName returns the full resource form. A missing go_train view gives "Missing
    // required view with ID: com.caltania.hometrain:id/go_train".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a partly filled binding being returned, so no
    // caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
