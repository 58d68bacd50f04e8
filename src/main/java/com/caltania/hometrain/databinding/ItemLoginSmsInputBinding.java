/*
 * Binds the item_login_sms_input row: an icon, an EditText for the code and a TextView named
 * smsSend beside it. setModel puts the model's value into the EditText, and a text watcher added
 * on the first call stores each edit back into whichever model is current. bind resolves icon,
 * login_input and sms_send in that order, so the first missing one is the one reported.
 */
package com.caltania.hometrain.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.initialization.model.LoginModel;

/**
 * Holds the views of item_login_sms_input: the SMS code row.
 */
public final class ItemLoginSmsInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText loginInput;

  /**
   * Only held here; nothing in this class sets its text or listeners.
   */
  @NonNull
  public final TextView smsSend;

  /**
   * Remains null until setModel runs, and while it is null the watcher has still to be added.
   */
  @Nullable
  private LoginModel model;

  private ItemLoginSmsInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull EditText loginInput, @NonNull TextView smsSend) {
    this.rootView = rootView;
    this.icon = icon;
    this.loginInput = loginInput;
    this.smsSend = smsSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shows the model's value in the field and, as the layout's two-way binding did, writes what
   * is typed back to whichever model is bound at the time.
   */
  public void setModel(@NonNull LoginModel model) {
    // Guarded so repeated setModel calls, as when a row is rebound, share a single watcher instead
    // of adding one each time.
    if (this.model == null) {
      loginInput.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Goes through the outer field at each edit, so after a rebind the typed text lands in
          // the new model, not the one bound first.
          ItemLoginSmsInputBinding.this.model.value = s.toString();
        }
      });
    }
    // This assignment precedes setText because setText triggers afterTextChanged. The write it
    // causes then goes to the new model with its own value, leaving the previous model untouched.
    this.model = model;
    loginInput.setText(model.value);
  }

  @NonNull
  public static ItemLoginSmsInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginSmsInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_login_sms_input, parent, false);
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
  public static ItemLoginSmsInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.login_input;
      EditText loginInput = ViewBindings.findChildViewById(rootView, id);
      if (loginInput == null) {
        break missingId;
      }

      id = R.id.sms_send;
      TextView smsSend = ViewBindings.findChildViewById(rootView, id);
      if (smsSend == null) {
        break missingId;
      }

      return new ItemLoginSmsInputBinding((ConstraintLayout) rootView, icon, loginInput,
          smsSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
