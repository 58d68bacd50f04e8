/*
 * Binds the activity_questionnaire layout's text view and RecyclerView to final fields. inflate
 * builds the layout and passes its root to bind, which returns a binding only if both views are
 * found below the root.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class ActivityQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final RecyclerView questionnaire;

  private ActivityQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apply, @NonNull RecyclerView questionnaire) {
    this.rootView = rootView;
    this.apply = apply;
    this.questionnaire = questionnaire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added to parent next,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.activity_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionnaireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // apply is searched first, so if both views are missing the exception names apply, not
    // questionnaire.
    missingId: {
      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.questionnaire;
      RecyclerView questionnaire = ViewBindings.findChildViewById(rootView, id);
      if (questionnaire == null) {
        break missingId;
      }

      // Cast of the root to ConstraintLayout; a root of any other type throws ClassCastException
      // here after both lookups have passed.
      return new ActivityQuestionnaireBinding((ConstraintLayout) rootView, apply, questionnaire);
    }
    // Reached only through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
