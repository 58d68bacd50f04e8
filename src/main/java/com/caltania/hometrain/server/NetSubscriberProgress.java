/*
 * Adds a spinner HUD to the network observer, bound to an Activity held weakly. The constructor
 * builds the HUD and onSubscribe shows it. The first onNext, onComplete or error dismisses it and
 * drops the reference. Error messages that are not empty are also shown as a short toast. With the
 * no-arg constructor there is no Activity, so every dialog step does nothing.
 */
package com.caltania.hometrain.server;

import android.app.Activity;
import android.content.Context;

import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class NetSubscriberProgress<T> extends NetSubscriber<T> {
    /**
     * Weak, so a pending request does not keep a finished Activity alive. It is null when the
     * no-arg constructor is used.
     */
    private WeakReference<Activity> mActivity;
    /**
     * The constructor stores this flag, but only setCancel passes it to the HUD.
     */
    private boolean cancel = true;
    /**
     * Set to null after dismissal, and only the constructor creates it. A HUD is therefore shown
     * at most once per observer.
     */
    private KProgressHUD pd;

    public NetSubscriberProgress() {

    }

    public NetSubscriberProgress(Activity context) {
        this(context, true);
    }

    public NetSubscriberProgress(Activity context, boolean cancel) {
        this.mActivity = new WeakReference<>(context);
        this.cancel = cancel;
        // Built eagerly so that onSubscribe has a HUD ready to show.
        initProgressDialog();
    }

    private void initProgressDialog() {
        if (mActivity == null) {
            return;
        }
        Context context = mActivity.get();
        // Skipped when the Activity has already been collected. That leaves pd null, and the
        // observer runs without a dialog.
        if (pd == null && context != null) {
            pd = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载中...");
        }
    }

    protected void showDialog(String msg) {
        if (mActivity == null) {
            return;
        }
        Activity activity = mActivity.get();

        // The isFinishing check stops a dialog from appearing on a closing Activity. This overload
        // also replaces the label before showing.
        if (pd != null && activity != null && !activity.isFinishing() && !pd.isShowing()) {
            pd.setLabel(msg);
            pd.show();
        }
    }

    protected void showDialog() {
        if (mActivity == null) {
            return;
        }
        Context context = mActivity.get();
        // Shows the HUD with the label set in initProgressDialog.
        if (pd != null && context != null && pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    protected void dismissDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            // Once pd is null, this observer cannot show the HUD again.
            pd = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // onSubscribe is the first callback, so the HUD appears before any item or error arrives.
        showDialog();
    }

    @Override
    public void onNext(T t) {
        // Dismisses on the first item. A subclass overriding onNext must call super to keep this
        // behaviour.
        dismissDialog();
    }

    @Override
    public void onComplete() {
        // super disposes the subscription first, and then the HUD is closed.
        super.onComplete();
        dismissDialog();
    }

    @Override
    public void onError(String code, String msg) {
        super.onError(code, msg);
        // A null or empty msg shows no toast. For example, a timeout arrives as ("404", its fixed
        // text), and that text is toasted.
        if (StringUtil.isNotEmpty(msg)) {
            ToastUtil.showShort(msg);
        }
        dismissDialog();
    }

    public void setCancel(boolean cancel) {
        // Takes effect immediately only while a HUD exists. After dismissal only the field
        // changes.
        this.cancel = cancel;
        if (pd != null) {
            pd.setCancellable(cancel);
        }
    }
}
