/*
 * Gives typed access to the activity_wjwl_train_detail layout: its root, a RecyclerView and a
 * TextView named train. The inflate methods create the view tree and hand it to bind, which looks
 * up both children and builds the binding only when each is found. Code that already has the
 * inflated tree can call bind directly.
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
 * Holds the views of activity_wjwl_train_detail: the game list and the train button.
 */
public final class ActivityWjwlTrainDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView train;

  private ActivityWjwlTrainDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView train) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.train = train;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWjwlTrainDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWjwlTrainDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wjwl_train_detail, parent, false);
    // attachToParent true needs a non-null parent, since the root is added to it here. The
    // one-argument inflate passes false and so never reaches this call.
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
  public static ActivityWjwlTrainDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // throw below names that view. recyclerView is checked first, so a layout lacking both views
    // reports recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.train;
      TextView train = ViewBindings.findChildViewById(rootView, id);
      if (train == null) {
        break missingId;
      }

      return new ActivityWjwlTrainDetailBinding((ConstraintLayout) rootView, recyclerView,
          train);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
