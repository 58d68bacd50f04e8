/*
 * Holds typed references to the views of the activity_treat_scheme layout: a header, a
 * RecyclerView, two TextViews each with a ConstraintLayout container, and an ImageView. The
 * inflate overloads create the view tree from that layout and pass it to bind, which fetches all
 * seven children by ID before calling the private constructor, so an instance only exists when
 * every field is filled. A layout lacking any of these IDs, or whose top element is not a
 * ConstraintLayout, fails in bind with an exception instead of yielding a partial binding.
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

public final class ActivityTreatSchemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView scheme;

  @NonNull
  public final ConstraintLayout schemeContainer;

  @NonNull
  public final TextView service;

  @NonNull
  public final ConstraintLayout serviceContainer;

  @NonNull
  public final ImageView servicePop;

  private ActivityTreatSchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout header, @NonNull RecyclerView recyclerView,
      @NonNull TextView scheme, @NonNull ConstraintLayout schemeContainer,
      @NonNull TextView service, @NonNull ConstraintLayout serviceContainer,
      @NonNull ImageView servicePop) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.scheme = scheme;
    this.schemeContainer = schemeContainer;
    this.service = service;
    this.serviceContainer = serviceContainer;
    this.servicePop = servicePop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTreatSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is given and nothing is attached, so the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreatSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach even when attachToParent is true; the parent still supplies
    // layout parameters for the root, and the addView below does the attaching, so the method
    // returns the layout's own root in both cases.
    View root = inflater.inflate(R.layout.activity_treat_scheme, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTreatSchemeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in the order of these blocks, so if both header and scheme are absent the
      // error names header only.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scheme;
      TextView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.scheme_container;
      ConstraintLayout schemeContainer = ViewBindings.findChildViewById(rootView, id);
      if (schemeContainer == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.service_container;
      ConstraintLayout serviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceContainer == null) {
        break missingId;
      }

      id = R.id.service_pop;
      ImageView servicePop = ViewBindings.findChildViewById(rootView, id);
      if (servicePop == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast needs the layout's top element to be
      // a ConstraintLayout.
      return new ActivityTreatSchemeBinding((ConstraintLayout) rootView, header, recyclerView,
          scheme, schemeContainer, service, serviceContainer, servicePop);
    }
    // id is the ID of the lookup that broke out, and getResourceName turns it into a
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
