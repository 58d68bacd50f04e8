/*
 * Wraps the dialog_privacy layout, whose root is a CardView, giving typed access to two text
 * views, a divider view and two ShapeButton buttons. The inflate overloads inflate the tree and
 * delegate to bind. bind searches the root's children by id in declaration order and either
 * returns a fully populated binding or throws an exception naming the first absent id. All fields
 * are final, so one binding belongs to one view tree.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeButton;
import com.caltania.hometrain.R;

public final class DialogPrivacyBinding implements ViewBinding {
    /**
     * Typed as CardView, unlike the ConstraintLayout roots of the other bindings in this package;
     * getRoot returns it with that type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ShapeButton cancelBtn;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final View divLine;

    @NonNull
    public final ShapeButton okBtn;

    @NonNull
    public final TextView tipsTv;

    private DialogPrivacyBinding(@NonNull CardView rootView, @NonNull ShapeButton cancelBtn,
            @NonNull TextView contentTv, @NonNull View divLine, @NonNull ShapeButton okBtn,
            @NonNull TextView tipsTv) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.contentTv = contentTv;
        this.divLine = divLine;
        this.okBtn = okBtn;
        this.tipsTv = tipsTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides LayoutParams here. Attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // If ok_btn were absent, id would be R.id.ok_btn at the break and tips_tv would not be
        // looked up.
        missingId: {
            id = R.id.cancel_btn;
            ShapeButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.div_line;
            View divLine = ViewBindings.findChildViewById(rootView, id);
            if (divLine == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            ShapeButton okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.tips_tv;
            TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
            if (tipsTv == null) {
                break missingId;
            }

            // The cast requires the bound tree's root to be a CardView; any other root type throws
            // ClassCastException.
            return new DialogPrivacyBinding((CardView) rootView, cancelBtn, contentTv, divLine,
                    okBtn, tipsTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
