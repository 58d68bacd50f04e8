/*
 * Binds the item_functions layout and exposes four ConstraintLayout containers and four ImageViews
 * as public final fields. Callers obtain an instance through inflate, which inflates and then
 * calls bind, or through bind on an already inflated tree. bind performs eight lookups below the
 * root in a fixed order, and the private constructor runs only after all of them succeed, so every
 * field of a returned binding refers to a view. A missing view aborts with a NullPointerException
 * naming the first ID not found.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;

public final class ItemFunctionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout findDoctorContainer;

  @NonNull
  public final ImageView healthy;

  @NonNull
  public final ImageView record;

  @NonNull
  public final ImageView report;

  @NonNull
  public final ImageView scheme;

  @NonNull
  public final ConstraintLayout serviceBookContainer;

  @NonNull
  public final ConstraintLayout shopContainer;

  @NonNull
  public final ConstraintLayout trainGuideContainer;

  private ItemFunctionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout findDoctorContainer, @NonNull ImageView healthy,
      @NonNull ImageView record, @NonNull ImageView report, @NonNull ImageView scheme,
      @NonNull ConstraintLayout serviceBookContainer, @NonNull ConstraintLayout shopContainer,
      @NonNull ConstraintLayout trainGuideContainer) {
    this.rootView = rootView;
    this.findDoctorContainer = findDoctorContainer;
    this.healthy = healthy;
    this.record = record;
    this.report = report;
    this.scheme = scheme;
    this.serviceBookContainer = serviceBookContainer;
    this.shopContainer = shopContainer;
    this.trainGuideContainer = trainGuideContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent by
    // hand, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order find_doctor_container, healthy, record, report, scheme,
    // service_book_container, shop_container, train_guide_container, and id is reassigned before
    // each one, so after a break it identifies the one that failed. For example, if only
    // shop_container is absent, six lookups pass and the message names shop_container.
    missingId: {
      id = R.id.find_doctor_container;
      ConstraintLayout findDoctorContainer = ViewBindings.findChildViewById(rootView, id);
      if (findDoctorContainer == null) {
        break missingId;
      }

      id = R.id.healthy;
      ImageView healthy = ViewBindings.findChildViewById(rootView, id);
      if (healthy == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.scheme;
      ImageView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.service_book_container;
      ConstraintLayout serviceBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceBookContainer == null) {
        break missingId;
      }

      id = R.id.shop_container;
      ConstraintLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.train_guide_container;
      ConstraintLayout trainGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (trainGuideContainer == null) {
        break missingId;
      }

      return new ItemFunctionsBinding((ConstraintLayout) rootView, findDoctorContainer, healthy,
          record, report, scheme, serviceBookContainer, shopContainer, trainGuideContainer);
    }
    // Resolves the failing numeric ID to its resource name so the exception reports a readable ID
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
