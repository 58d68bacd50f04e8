/*
 * Binds the electricity_multi_view layout. It holds the same three ids that
 * ElectricityAdjustViewBinding uses (ele_adjust_add1, ele_adjust_cut1, ele_adjust_value) plus six
 * buttons named add and minus for three, five and eight. The static inflate methods create the
 * tree and route it through bind, which resolves all nine children by id and returns a binding
 * only when every one exists. The final fields point at the same view objects for the binding's
 * whole life.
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

public final class ElectricityMultiViewBinding implements ViewBinding {
    /**
     * Private root, reached through getRoot; bind casts the inflated root to ConstraintLayout
     * before storing it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button addEight;

    @NonNull
    public final Button addFive;

    @NonNull
    public final Button addThree;

    @NonNull
    public final Button eleAdjustAdd1;

    @NonNull
    public final Button eleAdjustCut1;

    @NonNull
    public final ElectTextView eleAdjustValue;

    @NonNull
    public final Button minusEight;

    @NonNull
    public final Button minusFive;

    @NonNull
    public final Button minusThree;

    private ElectricityMultiViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button addEight, @NonNull Button addFive, @NonNull Button addThree,
            @NonNull Button eleAdjustAdd1, @NonNull Button eleAdjustCut1,
            @NonNull ElectTextView eleAdjustValue, @NonNull Button minusEight,
            @NonNull Button minusFive, @NonNull Button minusThree) {
        this.rootView = rootView;
        this.addEight = addEight;
        this.addFive = addFive;
        this.addThree = addThree;
        this.eleAdjustAdd1 = eleAdjustAdd1;
        this.eleAdjustCut1 = eleAdjustCut1;
        this.eleAdjustValue = eleAdjustValue;
        this.minusEight = minusEight;
        this.minusFive = minusFive;
        this.minusThree = minusThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ElectricityMultiViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent: the root gets no parent-derived LayoutParams
        // and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElectricityMultiViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then adds the root itself when asked. Passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.electricity_multi_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElectricityMultiViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in alphabetical field order, from add_eight to minus_three. The first null
        // breaks out with id still set to that view, so only one missing view is reported even if
        // several are absent.
        missingId: {
            id = R.id.add_eight;
            Button addEight = ViewBindings.findChildViewById(rootView, id);
            if (addEight == null) {
                break missingId;
            }

            id = R.id.add_five;
            Button addFive = ViewBindings.findChildViewById(rootView, id);
            if (addFive == null) {
                break missingId;
            }

            id = R.id.add_three;
            Button addThree = ViewBindings.findChildViewById(rootView, id);
            if (addThree == null) {
                break missingId;
            }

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

            // Typed as ElectTextView, so the view with this id must be that class or a subclass;
            // otherwise the assignment from the generic lookup throws ClassCastException.
            id = R.id.ele_adjust_value;
            ElectTextView eleAdjustValue = ViewBindings.findChildViewById(rootView, id);
            if (eleAdjustValue == null) {
                break missingId;
            }

            id = R.id.minus_eight;
            Button minusEight = ViewBindings.findChildViewById(rootView, id);
            if (minusEight == null) {
                break missingId;
            }

            id = R.id.minus_five;
            Button minusFive = ViewBindings.findChildViewById(rootView, id);
            if (minusFive == null) {
                break missingId;
            }

            id = R.id.minus_three;
            Button minusThree = ViewBindings.findChildViewById(rootView, id);
            if (minusThree == null) {
                break missingId;
            }

            return new ElectricityMultiViewBinding((ConstraintLayout) rootView, addEight, addFive,
                    addThree, eleAdjustAdd1, eleAdjustCut1, eleAdjustValue, minusEight, minusFive,
                    minusThree);
        }
        // Reached only after a break; getResourceName yields the full resource name of id for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
