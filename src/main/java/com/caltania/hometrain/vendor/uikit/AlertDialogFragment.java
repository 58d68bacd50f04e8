/*
 * Shows a title-less dialog with an optional title, a message, a done button and an optional
 * cancel button. The static showDialog overloads fill the private fields and then show it, and
 * onCreateView reads those fields once to build the views. When second is positive, a one-second
 * RxJava interval counts down on the done button's label and clicks the button at zero. Each
 * button dismisses the dialog, then calls its listener, then disposes the timer, and onDestroyView
 * disposes the timer too. show and dismiss commit while allowing state loss, so they work after
 * the host has saved its state.
 */
package com.caltania.hometrain.vendor.uikit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltania.hometrain.R;
import com.caltania.hometrain.databinding.AlertDialogFragmentBinding;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AlertDialogFragment extends DialogFragment {

    private String title;
    private String content;
    /**
     * Gravity flags for the content text; the shorter overloads always pass Gravity.CENTER.
     */
    private int alignment;
    private String buttonTitle;
    /**
     * Seconds left on the countdown; zero or less means no countdown, and each tick decrements it
     * in place.
     */
    private int second;
    private String cancelTitle;
    private AlertDialogFragmentBinding mBinding;
    /**
     * Countdown subscription; null when no countdown runs or once cannelTimer has disposed it.
     */
    private Disposable mTimer;
    private AlertDialogDoneClickListener doneClickListener;
    private AlertDialogCancelClickListener cancelClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the platform title bar, so the only title is the layout's own
        // title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Recreated by the system, it has lost its texts and listeners, so it closes at once.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NoLeakDialog dialog = new NoLeakDialog(requireContext(), getTheme());
        dialog.setHostFragmentReference(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = AlertDialogFragmentBinding.inflate(inflater);
        // Neither back press nor an outside touch closes the dialog, so it ends only through the
        // buttons or a dismiss call.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (title != null && title.length() > 0) {
            mBinding.title.setText(title);
        } else {
            // With no title, the title view is hidden and the content is re-anchored to the top of
            // dialog_container with a 40dp top margin and 28dp side margins; width 0 with both
            // side constraints stretches it between them.
            mBinding.title.setVisibility(View.INVISIBLE);

            ConstraintLayout.LayoutParams mLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.leftToLeft = R.id.dialog_container;
            mLayoutParams.rightToRight = R.id.dialog_container;
            mLayoutParams.topToTop = R.id.dialog_container;
            mLayoutParams.topMargin = DpAndPx.DpToPx(getActivity(), 40);
            mLayoutParams.leftMargin = DpAndPx.DpToPx(getActivity(), 28);
            mLayoutParams.rightMargin = DpAndPx.DpToPx(getActivity(), 28);

            mBinding.content.setLayoutParams(mLayoutParams);
        }
        // A positive second selects countdown mode, with larger 24sp content text and a timed done
        // label.
        if (second > 0) {
            if (content != null && content.length() > 0) {
                mBinding.content.setTextSize(24);
                mBinding.content.setText(content);
                mBinding.content.setGravity(alignment);
            }
            if (buttonTitle != null && buttonTitle.length() > 0) {
                // For example, buttonTitle OK with second 5 shows OK（5s）.
                mBinding.done.setText(formatString(buttonTitle, second));
            }
            if (cancelTitle != null && cancelTitle.length() > 0) {
                mBinding.cancel.setText(cancelTitle);
                mBinding.cancel.setVisibility(View.VISIBLE);
                mBinding.verticalSeperator.setVisibility(View.VISIBLE);
            } else {
                mBinding.cancel.setVisibility(View.GONE);
                mBinding.verticalSeperator.setVisibility(View.GONE);
            }
            // Countdown on the done button; clicks it automatically when it reaches zero
            Observable.interval(1, 1, TimeUnit.SECONDS).take(Integer.MAX_VALUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<Long>() {
                @Override
                public void onNext(@NonNull Long value) {
                        // Ticks arrive on the main thread one second apart; with second 3 the
                        // label reads （2s）, then （1s）, and on the third tick it shows the bare
                        // title and clicks done, whose handler dismisses the dialog and disposes
                        // this timer.
                        second--;
                        if (second > 0) {
                            if (buttonTitle != null && buttonTitle.length() > 0) {
                                mBinding.done.setText(formatString(buttonTitle, second));
                            }
                        } else {
                            mBinding.done.setText(buttonTitle);
                            mBinding.done.performClick();
                        }
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    // Kept so that cannelTimer can stop the ticks after a button click or when the
                    // view is destroyed.
                    mTimer = disposable;
                }
            });
        } else {
            // Without a countdown, the content uses a smaller 13sp size.
            if (content != null && content.length() > 0) {
                mBinding.content.setTextSize(13);
                mBinding.content.setText(content);
                mBinding.content.setGravity(alignment);
            }
            if (buttonTitle != null && buttonTitle.length() > 0) {
                mBinding.done.setText(buttonTitle);
            }
            if (cancelTitle != null && cancelTitle.length() > 0) {
                mBinding.cancel.setText(cancelTitle);
                mBinding.cancel.setVisibility(View.VISIBLE);
                mBinding.verticalSeperator.setVisibility(View.VISIBLE);
            } else {
                mBinding.cancel.setVisibility(View.GONE);
                mBinding.verticalSeperator.setVisibility(View.GONE);
            }
        }

        mBinding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the listener runs, and the timer is disposed
                // afterwards, so a manual click also ends any countdown.
                dismiss();
                if(doneClickListener!=null){
                    doneClickListener.onDoneButtonClick();}
                cannelTimer();
            }
        });
        mBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(cancelClickListener!=null){
                cancelClickListener.onCancelButtonClick();}
                cannelTimer();
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            // Set in onStart, once the dialog's window is available, to span the full screen width
            // and wrap the content height.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops onNext from writing to mBinding views after the view is gone.
        cannelTimer();
        super.onDestroyView();
    }

    /**
     * Once the timer is disposed and cleared, further calls do nothing.
     */
    private void cannelTimer() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
            mTimer = null;
        }
    }

    /**
     * Builds the countdown label: content at 15dip, then the seconds in full-width parentheses at
     * 12dip (the true flag makes the sizes dip); content Start with time 3 gives Start（3s）, the
     * first five characters large and the rest small.
     */
    private SpannableStringBuilder formatString(String content,int time){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        int size = content.length();
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(15,true),0,size,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(String.format("（%ds）",time));
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12,true),
                size,spannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Fields are set directly on the instance and never put in arguments, so a recreated copy has
     * none of them, which onCreate handles; the fragment is returned even if show failed to
     * commit.
     */
    public static AlertDialogFragment showDialog(FragmentManager fragmentManager, String title, String content, int alignment, String button, int second, AlertDialogDoneClickListener outerListener, String cancelButton, AlertDialogCancelClickListener cancelClickListener) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.title = title;
        dialogFragment.content = content;
        dialogFragment.alignment = alignment;
        dialogFragment.buttonTitle = button;
        dialogFragment.second = second;
        dialogFragment.doneClickListener = outerListener;
        dialogFragment.cancelTitle = cancelButton;
        dialogFragment.cancelClickListener = cancelClickListener;
        dialogFragment.show(fragmentManager,"alertDialogFragment");
        return dialogFragment;
    }

    /**
     * Shorter overloads use Gravity.CENTER, pass 0 for second when it is absent so no countdown
     * runs, and pass null for the cancel arguments when absent, which hides the cancel button.
     */
    public static AlertDialogFragment showDialog(FragmentManager fragmentManager, String title, String content, String button, AlertDialogDoneClickListener outerListener, String cancelButton, AlertDialogCancelClickListener cancelListener) {
        return showDialog(fragmentManager,title,content,Gravity.CENTER,button,0,outerListener,cancelButton,cancelListener);
    }

    public static AlertDialogFragment showDialog(FragmentManager fragmentManager, String content, String button, AlertDialogDoneClickListener outerListener, String cancelButton, AlertDialogCancelClickListener cancelListener) {
        return showDialog(fragmentManager,null,content,Gravity.CENTER,button,0,outerListener,cancelButton,cancelListener);
    }

    public static AlertDialogFragment showDialog(FragmentManager fragmentManager, String content, String button, AlertDialogDoneClickListener outerListener) {
        return showDialog(fragmentManager,null,content,Gravity.CENTER,button,0,outerListener,null,null);
    }

    public static AlertDialogFragment showDialog(FragmentManager fragmentManager, String content, String button, int second, AlertDialogDoneClickListener outerListener) {
        return showDialog(fragmentManager,null,content,Gravity.CENTER,button,second,outerListener,null,null);
    }

    public static AlertDialogFragment showDialog(FragmentManager fragmentManager, String title, String content, String button, int second, AlertDialogDoneClickListener outerListener) {
        return showDialog(fragmentManager,title,content,Gravity.CENTER,button,second,outerListener,null,null);
    }

    /**
     * True while the manager has not saved its state, so a normal commit would not throw.
     */
    protected boolean checkActivityIsActive(FragmentManager fragmentManager) {
        return !fragmentManager.isStateSaved();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added after the host has saved its state; an
        // IllegalStateException from the transaction is only logged, and the dialog is then not
        // shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtil.m("ABSDIALOGFRAGException" + e);
        }
    }

    @Override
    public void dismiss() {
        // Routed through dismissAllowingStateLoss so that the buttons, the countdown and onCreate
        // can close the dialog after state is saved without an IllegalStateException.
        dismissAllowingStateLoss();
    }

    public interface AlertDialogDoneClickListener {

        void onDoneButtonClick();
    }

    public interface AlertDialogCancelClickListener{
        void onCancelButtonClick();
    }
}
