/*
 * Binds the electricity_adjust_view layout, which holds two buttons and an ElectTextView, fetching
 * them once by id so callers avoid repeated lookups. inflate builds the tree and delegates to
 * bind. bind checks ele_adjust_add1, ele_adjust_cut1 and ele_adjust_value in that order and throws
 * on the first absent id.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.uikit.ElectTextView;

/**
 * 调整电
 */
public final class ElectricityAdjustViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button eleAdjustAdd1;

    @NonNull
    public final Button eleAdjustCut1;

    @NonNull
    public final ElectTextView eleAdjustValue;

    private ElectricityAdjustViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button eleAdjustAdd1, @NonNull Button eleAdjustCut1,
            @NonNull ElectTextView eleAdjustValue) {
        this.rootView = rootView;
        this.eleAdjustAdd1 = eleAdjustAdd1;
        this.eleAdjustCut1 = eleAdjustCut1;
        this.eleAdjustValue = eleAdjustValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ElectricityAdjustViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElectricityAdjustViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater does not attach the layout. When attachToParent
        // is true, the single addView below attaches it, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.electricity_adjust_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElectricityAdjustViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each id is set just before its lookup, so after a break id names the missing view. For
        // example, it is R.id.ele_adjust_cut1 when only the add button was found.
        missingId: {
            id = R.id.ele_adjust_add1;
            Button eleAdjustAdd1 = ViewBindings.findChildViewById(rootView, id);
            if (eleAdjustAdd1 == null) {
                break missingId;
            }

            id = R.id.ele_adjust_cut1;
            Button eleAdjustCut1 = ViewBindings.findChildViewById(rootView, id);
            if (eleAdjustCut1 == null) {
                break missingId;
            }

            id = R.id.ele_adjust_value;
            ElectTextView eleAdjustValue = ViewBindings.findChildViewById(rootView, id);
            if (eleAdjustValue == null) {
                break missingId;
            }

            return new ElectricityAdjustViewBinding((ConstraintLayout) rootView, eleAdjustAdd1,
                    eleAdjustCut1, eleAdjustValue);
        }
        // Builds the message from the resource name of id, so a layout lacking one of the three
        // views fails here at bind time rather than later on field access.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
