/*
 * Wraps the dialog_find_device layout so callers reach its eight child views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each child by id and stops at the first one that is absent; if all are
 * found, it builds the instance through the private constructor. bind can also be called directly
 * on a tree inflated elsewhere, as long as that tree's root is a ConstraintLayout.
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

public final class DialogFindDeviceBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot so the ViewBinding
     * contract returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView research;

    @NonNull
    public final ImageView scanGif;

    @NonNull
    public final TextView tips;

    @NonNull
    public final TextView title;

    private DialogFindDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
            @NonNull ConstraintLayout container, @NonNull ConstraintLayout header,
            @NonNull RecyclerView recyclerView, @NonNull TextView research,
            @NonNull ImageView scanGif, @NonNull TextView tips, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.container = container;
        this.header = header;
        this.recyclerView = recyclerView;
        this.research = research;
        this.scanGif = scanGif;
        this.tips = tips;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no LayoutParams from a parent and
        // stays unattached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies the
        // root's LayoutParams and the explicit addView below does the attaching. With
        // attachToParent true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_find_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFindDeviceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each id is assigned before its lookup, so when a break leaves this block, id holds the
        // view that was missing. For example, if cancel is found but container is not, id is
        // R.id.container and the later views are never searched.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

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

            id = R.id.research;
            TextView research = ViewBindings.findChildViewById(rootView, id);
            if (research == null) {
                break missingId;
            }

            id = R.id.scan_gif;
            ImageView scanGif = ViewBindings.findChildViewById(rootView, id);
            if (scanGif == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogFindDeviceBinding((ConstraintLayout) rootView, cancel, container,
                    header, recyclerView, research, scanGif, tips, title);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
