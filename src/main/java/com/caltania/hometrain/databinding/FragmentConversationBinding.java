/*
 * Binds the fragment_conversation layout, giving typed access to a recycler view, a status
 * container, an error image and three text views, with the ConstraintLayout root also exposed as
 * conversationRoot. Both inflate overloads end in bind, which resolves each child by id in order
 * and returns a binding only when all six lookups succeed; the root needs no lookup. A missing
 * child raises NullPointerException naming it, so a layout that drops or renames one of these ids
 * fails as soon as the binding is made.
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

public final class FragmentConversationBinding implements ViewBinding {
    /**
     * Same object as conversationRoot; both come from the one cast of the root in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView conversationError;

    @NonNull
    public final TextView conversationLog;

    @NonNull
    public final TextView conversationNetworkError;

    @NonNull
    public final RecyclerView conversationRecyclerView;

    @NonNull
    public final ConstraintLayout conversationRoot;

    /**
     * A ConstraintLayout child found by id, distinct from conversationRoot, which is the root
     * itself.
     */
    @NonNull
    public final ConstraintLayout conversationStatusView;

    @NonNull
    public final TextView conversationTitle;

    private FragmentConversationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView conversationError, @NonNull TextView conversationLog,
            @NonNull TextView conversationNetworkError,
            @NonNull RecyclerView conversationRecyclerView,
            @NonNull ConstraintLayout conversationRoot,
            @NonNull ConstraintLayout conversationStatusView,
            @NonNull TextView conversationTitle) {
        this.rootView = rootView;
        this.conversationError = conversationError;
        this.conversationLog = conversationLog;
        this.conversationNetworkError = conversationNetworkError;
        this.conversationRecyclerView = conversationRecyclerView;
        this.conversationRoot = conversationRoot;
        this.conversationStatusView = conversationStatusView;
        this.conversationTitle = conversationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching. The attach, if requested, is the addView below, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The id variable is set before every lookup so the break reports the right view. For
        // example, if conversation_log is present but conversation_network_error is not, the
        // message names conversation_network_error and the recycler view is never searched.
        missingId: {
            id = R.id.conversation_error;
            ImageView conversationError = ViewBindings.findChildViewById(rootView, id);
            if (conversationError == null) {
                break missingId;
            }

            id = R.id.conversation_log;
            TextView conversationLog = ViewBindings.findChildViewById(rootView, id);
            if (conversationLog == null) {
                break missingId;
            }

            id = R.id.conversation_network_error;
            TextView conversationNetworkError = ViewBindings.findChildViewById(rootView, id);
            if (conversationNetworkError == null) {
                break missingId;
            }

            id = R.id.conversation_recyclerView;
            RecyclerView conversationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (conversationRecyclerView == null) {
                break missingId;
            }

            // The root is reused as conversationRoot without a lookup or null check; a root that
            // is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout conversationRoot = (ConstraintLayout) rootView;

            id = R.id.conversation_status_view;
            ConstraintLayout conversationStatusView = ViewBindings.findChildViewById(rootView, id);
            if (conversationStatusView == null) {
                break missingId;
            }

            id = R.id.conversation_title;
            TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
            if (conversationTitle == null) {
                break missingId;
            }

            return new FragmentConversationBinding((ConstraintLayout) rootView, conversationError,
                    conversationLog, conversationNetworkError, conversationRecyclerView,
                    conversationRoot, conversationStatusView, conversationTitle);
        }
        // Converts the missing id to its resource name for a readable message; only reached after
        // a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
