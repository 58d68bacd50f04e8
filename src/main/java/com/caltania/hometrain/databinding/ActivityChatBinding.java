/*
 * Wraps the chat layout R.layout.activity_chat as one object whose public final fields hold
 * fourteen child views, among them two RecyclerViews (grid and recyclerView), a SmartRefreshLayout
 * and an AudioRecordButton. Both inflate overloads inflate the layout and hand its root to bind,
 * and a caller that already holds an inflated root can call bind directly. bind looks up every
 * view by id in a fixed order and builds the instance only after all lookups succeed. Because the
 * constructor is private and called only from bind, no field of a returned instance is null.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.uikit.AudioRecordButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; its type must match the root
   * element of activity_chat.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatBar;

  @NonNull
  public final LinearLayout chatBarDisable;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LinearLayout moreViewLayout;

  @NonNull
  public final TextView quote;

  @NonNull
  public final LinearLayout quoteView;

  @NonNull
  public final AudioRecordButton recordButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView send;

  @NonNull
  public final ImageView voice;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every argument for null.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatBar,
      @NonNull LinearLayout chatBarDisable, @NonNull ImageView closeView,
      @NonNull RecyclerView grid, @NonNull EditText input, @NonNull ImageView more,
      @NonNull LinearLayout moreViewLayout, @NonNull TextView quote,
      @NonNull LinearLayout quoteView, @NonNull AudioRecordButton recordButton,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView send, @NonNull ImageView voice) {
    this.rootView = rootView;
    this.chatBar = chatBar;
    this.chatBarDisable = chatBarDisable;
    this.closeView = closeView;
    this.grid = grid;
    this.input = input;
    this.more = more;
    this.moreViewLayout = moreViewLayout;
    this.quote = quote;
    this.quoteView = quoteView;
    this.recordButton = recordButton;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.send = send;
    this.voice = voice;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use the root's layout
   * API without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so no container's layout params are applied to the
   * inflated root.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is refused here, so the inflater can build
    // layout params for that parent; attaching is then done by hand only when asked.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first required view not found; a root that is not a
   * LinearLayout fails the cast in the return with ClassCastException instead.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup leave with break, skipping the rest of the lookups
    // and the constructor and landing on the error path below.
    missingId: {
      id = R.id.chat_bar;
      LinearLayout chatBar = ViewBindings.findChildViewById(rootView, id);
      if (chatBar == null) {
        break missingId;
      }

      id = R.id.chat_bar_disable;
      LinearLayout chatBarDisable = ViewBindings.findChildViewById(rootView, id);
      if (chatBarDisable == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_view_layout;
      LinearLayout moreViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreViewLayout == null) {
        break missingId;
      }

      id = R.id.quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.quote_view;
      LinearLayout quoteView = ViewBindings.findChildViewById(rootView, id);
      if (quoteView == null) {
        break missingId;
      }

      id = R.id.record_button;
      AudioRecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      // A second RecyclerView, separate from grid; this id is written in camel case and the field
      // name follows it.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.voice;
      ImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The root is cast rather than checked, so activity_chat's root element has to be a
      // LinearLayout.
      return new ActivityChatBinding((LinearLayout) rootView, chatBar, chatBarDisable, closeView,
          grid, input, more, moreViewLayout, quote, quoteView, recordButton, recyclerView, refresh,
          send, voice);
    }
    // id still holds the lookup that failed; e.g. if chat_bar and input are both absent, the block
    // exits at the first check with id equal to R.id.chat_bar, so only chat_bar is named, in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
