/*
 * Binds twenty views of the activity_scheme layout, text views, image views, ConstraintLayout
 * containers, a RecyclerView and one plain View, to final fields in one object. Callers obtain it
 * from inflate, which creates the view tree and hands its root to bind, or from bind on a root
 * built elsewhere. bind looks up every view by id in a fixed order and throws on the first one
 * absent, so a binding exists only for a layout that contains all twenty. The root itself is kept
 * private and reached through getRoot.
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

public final class ActivitySchemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView course;

  @NonNull
  public final TextView createTime;

  /**
   * Nested containers such as this one are found by id like leaf views; the lookup searches all
   * descendants of the root, so their depth in the layout does not matter.
   */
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

  /**
   * Declared as View, so the layout may use any view class for seperator.
   */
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
   * Parameter order must match the argument list at the end of bind; several parameters share a
   * type, so swapped arguments would still compile and bind the wrong views.
   */
  private ActivitySchemeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView course,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut producing a root with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here so attachment is decided only by attachToParent below; the parent, when
    // given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twenty lookups run in field order, each writing id first; the first null breaks out of the
    // block with id naming that view. For instance, if the layout lacked go_train, the lookups for
    // course through go_evaluate succeed, id becomes R.id.go_train, and header through
    // treat_record are never searched. A view with the right id but the wrong class fails
    // differently, with a ClassCastException from the typed assignment.
    missingId: {
      id = R.id.course;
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

      // Runs only after all twenty lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivitySchemeBinding((ConstraintLayout) rootView, course, createTime, detail,
          evaluateGuideContainer, evaluateGuideIcon, evaluateGuideTitle, footer, goEvaluate,
          goTrain, header, headerContainer, lastTime, recyclerView, report, seperator, status,
          trainGuideContainer, trainGuideIcon, trainGuideTitle, treatRecord);
    }
    // The failing id becomes its full resource name, ending in id/go_train in the example above,
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
