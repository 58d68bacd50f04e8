/*
 * Dialog fragment that cannot be cancelled, whose only way out is its cancel button. That button
 * dismisses the dialog and then notifies the listener passed to showDialog. The listener is kept
 * only in a field, so an instance the system recreates from saved state closes at once in
 * onCreate. show commits with state loss allowed, so it can be called after the host has saved
 * state. Any IllegalStateException is logged, and the dialog is then not shown.
 */
package com.caltania.hometrain.vendor.uikit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltania.hometrain.R;
import com.caltania.hometrain.databinding.ClockDialogFragmentBinding;
import com.caltania.hometrain.vendor.utils.LogUtil;

public class ClockDialogFragment extends DialogFragment {
    private ClockDialogCancelClickListener cancelClickListener;

    public ClockDialogFragmentBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //定义样式，修改窗口风格
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        // Recreated by the system, it has lost its listener, so it closes at once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = ClockDialogFragmentBinding.inflate(inflater);

        mBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener is called with the dialog
                // already closing.
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelButtonClick();
                }
            }
        });

        // Back presses and outside touches do nothing, which leaves the cancel button as the only
        // way to close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // On every start the window spans the full width and wraps its content height.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }


    public interface ClockDialogCancelClickListener {
        void onCancelButtonClick();
    }

    public static ClockDialogFragment showDialog(FragmentManager fragmentManager, ClockDialogCancelClickListener listener) {
        ClockDialogFragment f = new ClockDialogFragment();
        // The listener is stored before show, so it is in place when the view is built; every
        // instance uses the same tag.
        f.cancelClickListener = listener;
        f.show(fragmentManager, "alertDialogFragment");
        return f;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtil.m("ABSDIALOGFRAGException" + e);
        }
    }
}
