/*
 * Maps the activity_operation_guide layout onto two TextView fields and a RecyclerView field.
 * inflate produces the tree and calls bind, which checks footer, operation_tips and recyclerView
 * in that order and throws on the first one that is absent.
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

/**
 * Holds the views of activity_operation_guide: the tips, the step list and the footer text.
 */
public final class ActivityOperationGuideBinding implements ViewBinding {
  /**
   * Private; handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView operationTips;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOperationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView footer, @NonNull TextView operationTips,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.footer = footer;
    this.operationTips = operationTips;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root; parent, if any, only provides layout
    // params.
    View root = inflater.inflate(R.layout.activity_operation_guide, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing view. A root that is not a
   * ConstraintLayout throws a ClassCastException.
   */
  @NonNull
  public static ActivityOperationGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, on any break, it still holds the id that failed.
    missingId: {
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.operation_tips;
      TextView operationTips = ViewBindings.findChildViewById(rootView, id);
      if (operationTips == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast to ConstraintLayout is the last
      // step that can fail.
      return new ActivityOperationGuideBinding((ConstraintLayout) rootView, footer,
          operationTips, recyclerView);
    }
    // For example, with operation_tips missing, footer was found, recyclerView was never looked
    // up, and the message names operation_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
