/*
 * showDialog packs the text and gravity into the fragment's arguments and adds the fragment
 * without a container, so it shows as a dialog. onCreate reads the values back, onCreateDialog
 * supplies a NoLeakDialog tied to this fragment, onCreateView puts the text in the layout and
 * onStart fits the window. The window spans the width, sits at the given gravity, does not dim
 * what lies behind it and lets outside touches through. Keeping the values in arguments lets them
 * come back when the fragment is recreated.
 */
package com.caltania.hometrain.vendor.uikit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltania.hometrain.R;
import com.caltania.hometrain.databinding.ToastDialogFragmentBinding;
import com.caltania.hometrain.vendor.utils.LogUtil;

/**
 * A toast-like note shown at the given gravity, such as why a permission is asked, while the
 * screen below stays usable. It stays until dismissed.
 */
public class ToastDialogFragment extends DialogFragment {

    private String content;
    private int gravity;

    public static ToastDialogFragment showDialog(FragmentManager fragmentManager, String content, int gravity) {
        ToastDialogFragment dialogFragment = new ToastDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("gravity", gravity);
        dialogFragment.setArguments(args);
        // A transaction that fails with IllegalStateException is only logged, and the fragment is
        // returned either way, even if it was never added.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialogFragment, "toastDialogFragment");
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtil.m("ToastDialogFragment" + e);
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        Bundle args = getArguments();
        if (args != null) {
            content = args.getString("content");
            // A missing gravity argument reads as 0.
            gravity = args.getInt("gravity");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NoLeakDialog dialog = new NoLeakDialog(requireContext(), getTheme());
        // Giving the dialog this fragment lets its cancel and dismiss listeners run only while the
        // fragment is still reachable.
        dialog.setHostFragmentReference(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ToastDialogFragmentBinding binding = ToastDialogFragmentBinding.inflate(inflater);
        binding.content.setText(content);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Touches outside the note go to the screen below.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    @Override
    public void dismiss() {
        // Dismissal also allows state loss, so closing after the host has saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }
}
