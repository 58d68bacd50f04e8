/*
 * Keeps a list of observers without duplicates, guarded by locking on the list itself. Subclasses
 * walk mObservers to notify them.
 */
package com.caltania.hometrain.business.train.bluetooth;

import java.util.ArrayList;

/**
 * A list of observers that subclasses notify.
 */
public abstract class Observable<T> {

    protected final ArrayList<T> mObservers = new ArrayList<>();

    public void registerObserver(T observer) {
        synchronized (mObservers) {
            // contains compares with equals, so registering an equal observer a second time is
            // ignored.
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void unregisterObserver(T observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }
}
