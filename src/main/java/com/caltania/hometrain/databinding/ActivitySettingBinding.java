/*
 * Inflates or binds the activity_setting layout and returns a binding with fifteen typed child
 * views: six ConstraintLayout containers and nine TextViews. Every path to an instance goes
 * through bind. bind searches the root for each id in the order the fields are declared and throws
 * on the first absent view, so callers can use any field without null checks. The private
 * constructor assigns each final field once, leaving the binding fixed to one inflated tree.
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

/**
 * Holds no behaviour beyond wiring, and each public field is one view from the layout, found under
 * the root by id.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cacheContainer;

  @NonNull
  public final TextView cacheCount;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final ConstraintLayout licenceContainer;

  @NonNull
  public final TextView licenceTitle;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final ConstraintLayout privacyContainer;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final ConstraintLayout removeContainer;

  @NonNull
  public final TextView removeTitle;

  @NonNull
  public final ConstraintLayout versionContainer;

  @NonNull
  public final TextView versionTitle;

  @NonNull
  public final TextView versionValue;

  /**
   * Takes the root and the fifteen views positionally in field order, and is called from a single
   * place, the successful end of bind.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cacheContainer, @NonNull TextView cacheCount,
      @NonNull TextView clearCache, @NonNull ConstraintLayout licenceContainer,
      @NonNull TextView licenceTitle, @NonNull TextView logout,
      @NonNull ConstraintLayout messageContainer, @NonNull TextView messageTitle,
      @NonNull ConstraintLayout privacyContainer, @NonNull TextView privacyTitle,
      @NonNull ConstraintLayout removeContainer, @NonNull TextView removeTitle,
      @NonNull ConstraintLayout versionContainer, @NonNull TextView versionTitle,
      @NonNull TextView versionValue) {
    this.rootView = rootView;
    this.cacheContainer = cacheContainer;
    this.cacheCount = cacheCount;
    this.clearCache = clearCache;
    this.licenceContainer = licenceContainer;
    this.licenceTitle = licenceTitle;
    this.logout = logout;
    this.messageContainer = messageContainer;
    this.messageTitle = messageTitle;
    this.privacyContainer = privacyContainer;
    this.privacyTitle = privacyTitle;
    this.removeContainer = removeContainer;
    this.removeTitle = removeTitle;
    this.versionContainer = versionContainer;
    this.versionTitle = versionTitle;
    this.versionValue = versionValue;
  }

  /**
   * Returns the root exactly as bind received it, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps LayoutInflater from attaching, while the parent still supplies layout params.
    // This leaves attachment to the explicit check that follows.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent for addView to work.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // This is the first lookup. If cache_container is missing, id still points to it and none of
      // the other fourteen views are searched.
      id = R.id.cache_container;
      ConstraintLayout cacheContainer = ViewBindings.findChildViewById(rootView, id);
      if (cacheContainer == null) {
        break missingId;
      }

      id = R.id.cache_count;
      TextView cacheCount = ViewBindings.findChildViewById(rootView, id);
      if (cacheCount == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.licence_container;
      ConstraintLayout licenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (licenceContainer == null) {
        break missingId;
      }

      id = R.id.licence_title;
      TextView licenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (licenceTitle == null) {
        break missingId;
      }

      // logout sits sixth in the order, so a layout missing both logout and message_title reports
      // logout.
      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.message_container;
      ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      ConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      TextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.remove_container;
      ConstraintLayout removeContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeContainer == null) {
        break missingId;
      }

      id = R.id.remove_title;
      TextView removeTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeTitle == null) {
        break missingId;
      }

      id = R.id.version_container;
      ConstraintLayout versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      id = R.id.version_title;
      TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      id = R.id.version_value;
      TextView versionValue = ViewBindings.findChildViewById(rootView, id);
      if (versionValue == null) {
        break missingId;
      }

      // Every local here was checked non-null above. The cast of rootView is the one check left,
      // and it fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, cacheContainer, cacheCount,
          clearCache, licenceContainer, licenceTitle, logout, messageContainer, messageTitle,
          privacyContainer, privacyTitle, removeContainer, removeTitle, versionContainer,
          versionTitle, versionValue);
    }
    // A missing logout view, for example, produces "Missing required view with ID:
    // com.caltania.hometrain:id/logout".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception carries the resource name from the line above, so the failure names a
    // layout id rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
