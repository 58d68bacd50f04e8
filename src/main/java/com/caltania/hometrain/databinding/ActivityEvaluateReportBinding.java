/*
 * Binds the evaluation report layout R.layout.activity_evaluate_report, with two TextViews, sender
 * and train, and a WebView under a ConstraintLayout root. The inflate overloads produce the root
 * and call bind, which checks the three views in order and throws a NullPointerException naming
 * the first one missing.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.tencent.smtt.sdk.WebView;

public final class ActivityEvaluateReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sender;

  @NonNull
  public final TextView train;

  /**
   * This is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so code using this field
   * works with that SDK's WebView API.
   */
  @NonNull
  public final WebView webView;

  private ActivityEvaluateReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sender, @NonNull TextView train, @NonNull WebView webView) {
    this.rootView = rootView;
    this.sender = sender;
    this.train = train;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is supplied; attachment happens only on
    // request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_evaluate_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checked in the order sender, train, web_view; the break leaves id on the first one missing,
    // and later views are never looked up.
    missingId: {
      id = R.id.sender;
      TextView sender = ViewBindings.findChildViewById(rootView, id);
      if (sender == null) {
        break missingId;
      }

      id = R.id.train;
      TextView train = ViewBindings.findChildViewById(rootView, id);
      if (train == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The assignment casts to the SDK's WebView, so a view of another class at web_view throws
      // ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityEvaluateReportBinding((ConstraintLayout) rootView, sender, train, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
