package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * Dialog of a DialogFragment that keeps its cancel and dismiss listeners only weakly, so a message
 * still queued for the dialog cannot keep a closed fragment alive. The listeners are called while
 * the host fragment is still there.
 */
public class NoLeakDialog extends AppCompatDialog {

    private WeakReference<DialogFragment> hostFragmentReference = new WeakReference<>(null);

    public NoLeakDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setHostFragmentReference(DialogFragment hostFragment) {
        hostFragmentReference = new WeakReference<>(hostFragment);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (listener == null) {
            super.setOnCancelListener(null);
            return;
        }
        WeakReference<DialogInterface.OnCancelListener> reference = new WeakReference<>(listener);
        super.setOnCancelListener(dialog -> {
            DialogInterface.OnCancelListener target = reference.get();
            if (target != null && hostFragmentReference.get() != null) {
                target.onCancel(dialog);
            }
        });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (listener == null) {
            super.setOnDismissListener(null);
            return;
        }
        WeakReference<DialogInterface.OnDismissListener> reference = new WeakReference<>(listener);
        super.setOnDismissListener(dialog -> {
            DialogInterface.OnDismissListener target = reference.get();
            if (target != null && hostFragmentReference.get() != null) {
                target.onDismiss(dialog);
            }
        });
    }
}
