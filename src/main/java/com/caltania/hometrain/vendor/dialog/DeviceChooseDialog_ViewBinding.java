/*
 * Connects DeviceChooseDialog's annotated fields and its click handler to views in the dialog's
 * window, and later undoes that. The constructor finds each view by id, assigns the dialog's
 * fields and routes clicks on research and cancel to onViewClicked. unbind clears those fields and
 * listeners.
 */
package com.caltania.hometrain.vendor.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltania.hometrain.R;

public class DeviceChooseDialog_ViewBinding implements Unbinder {
    private DeviceChooseDialog target;

    private View view2131296859;
    private View view2131296410;

    public DeviceChooseDialog_ViewBinding(DeviceChooseDialog target) {
        // The window's decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceChooseDialog_ViewBinding(final DeviceChooseDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not in the layout; the text names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.scan_gif, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.research, "field 'researchView' and method 'onViewClicked'");
        target.researchView = Utils.castView(view, R.id.research, "field 'researchView'", TextView.class);
        // Kept so unbind can remove this listener.
        view2131296859 = view;
        // The debouncing listener keeps quick repeat clicks from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Cancel has no field, only the click method, so the view is kept solely for unbinding.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceChooseDialog target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.researchView = null;
        target.recyclerView = null;

        view2131296859.setOnClickListener(null);
        view2131296859 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
    }
}
