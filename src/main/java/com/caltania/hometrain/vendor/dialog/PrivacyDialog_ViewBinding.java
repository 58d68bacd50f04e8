/*
 * Connects PrivacyDialog's text view and two buttons to views in its window and routes both button
 * clicks to onViewClicked. unbind clears those fields and listeners so the dialog no longer points
 * at the views.
 */
package com.caltania.hometrain.vendor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeButton;
import com.caltania.hometrain.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  private View view2131296412;
  private View view2131296777;

  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // One lookup serves both the cancelBtn field and the click listener; castView fails if the
    // view is not a ShapeButton.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", ShapeButton.class);
    view2131296412 = view;
    // The debouncing listener keeps quick repeat taps from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", ShapeButton.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyDialog target = this.target;
    // target is nulled on the first call, so any later call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.cancelBtn = null;
    target.okBtn = null;

    // Removing the listeners stops the views from referencing the dialog after unbinding.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
  }
}
