package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer for one run of a stream; subclasses override what they need.
 */
public abstract class NextSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.m("NextSubscriber onError " + e);
    }

    @Override
    public void onComplete() {
    }
}
