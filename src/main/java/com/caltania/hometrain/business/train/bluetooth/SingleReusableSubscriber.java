package com.caltania.hometrain.business.train.bluetooth;

import android.app.Activity;

import com.caltania.hometrain.vendor.utils.LogUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer kept in a field and subscribed again and again: a new subscription disposes the
 * one before, so only one stream feeds it at a time. showDialog puts up a spinner that the first
 * item, the error or the end takes down.
 */
public abstract class SingleReusableSubscriber<T> implements Observer<T> {

    private Disposable disposable;
    private Activity activity;
    private KProgressHUD hud;

    @Override
    public void onSubscribe(Disposable d) {
        dispose();
        disposable = d;
    }

    /** Call on the main thread. */
    public void showDialog(Activity activity) {
        hideDialog();
        this.activity = activity;
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .show();
    }

    private void hideDialog() {
        final KProgressHUD shown = hud;
        hud = null;
        if (shown != null && !activity.isFinishing()) {
            activity.runOnUiThread(shown::dismiss);
        }
    }

    @Override
    public void onNext(T t) {
        hideDialog();
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.m("SingleReusableSubscriber onError " + e);
        hideDialog();
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
