package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer kept in a field and subscribed again and again: a new subscription disposes the
 * one before, so only one stream feeds it at a time.
 */
public abstract class SingleReusableSubscriber<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        dispose();
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.m("SingleReusableSubscriber onError " + e);
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
