/*
 * Inflates or binds the activity_scheme_detail layout and gives typed access to its nine child
 * views and its ConstraintLayout root. Both inflate overloads end in bind, so every instance
 * passes the same checks. Each view is looked up by id in a fixed order, and the first one absent
 * aborts construction with a NullPointerException naming that id. The private constructor fills
 * every field once and the fields are final, so a binding stays tied to the single view tree it
 * was built from.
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

import com.allen.library.SuperTextView;
import com.caltania.hometrain.R;

public final class ActivitySchemeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView log;

  @NonNull
  public final RecyclerView rvLog;

  @NonNull
  public final RecyclerView rvProgram;

  @NonNull
  public final View seperator;

  @NonNull
  public final View spacerFooter;

  @NonNull
  public final View spacerHeader;

  @NonNull
  public final SuperTextView stvDetail;

  @NonNull
  public final TextView train;

  private ActivitySchemeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull TextView log, @NonNull RecyclerView rvLog, @NonNull RecyclerView rvProgram,
      @NonNull View seperator, @NonNull View spacerFooter, @NonNull View spacerHeader,
      @NonNull SuperTextView stvDetail, @NonNull TextView train) {
    this.rootView = rootView;
    this.detail = detail;
    this.log = log;
    this.rvLog = rvLog;
    this.rvProgram = rvProgram;
    this.seperator = seperator;
    this.spacerFooter = spacerFooter;
    this.spacerHeader = spacerHeader;
    this.stvDetail = stvDetail;
    this.train = train;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout and returns the same root object
   * that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns a detached root whose layout_ attributes
    // have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root, while false
    // keeps the root detached. Attaching is done below only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_scheme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.detail;
      // findChildViewById is generic, so this assignment casts to TextView. A view with this id
      // but another type throws ClassCastException rather than taking the missing-view path.
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.log;
      TextView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.rv_log;
      RecyclerView rvLog = ViewBindings.findChildViewById(rootView, id);
      if (rvLog == null) {
        break missingId;
      }

      id = R.id.rv_program;
      RecyclerView rvProgram = ViewBindings.findChildViewById(rootView, id);
      if (rvProgram == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.spacer_footer;
      View spacerFooter = ViewBindings.findChildViewById(rootView, id);
      if (spacerFooter == null) {
        break missingId;
      }

      id = R.id.spacer_header;
      View spacerHeader = ViewBindings.findChildViewById(rootView, id);
      if (spacerHeader == null) {
        break missingId;
      }

      id = R.id.stv_detail;
      SuperTextView stvDetail = ViewBindings.findChildViewById(rootView, id);
      if (stvDetail == null) {
        break missingId;
      }

      id = R.id.train;
      TextView train = ViewBindings.findChildViewById(rootView, id);
      if (train == null) {
        break missingId;
      }

      return new ActivitySchemeDetailBinding((ConstraintLayout) rootView, detail, log, rvLog,
          rvProgram, seperator, spacerFooter, spacerHeader, stvDetail, train);
    }
    // This line is reached only by a break, with id still naming the lookup that failed. If
    // detail, log and rv_log are found but rv_program is not, the message ends in :id/rv_program
    // and the five later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
