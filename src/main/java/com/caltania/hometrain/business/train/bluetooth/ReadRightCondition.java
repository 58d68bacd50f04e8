package com.caltania.hometrain.business.train.bluetooth;

/**
 * Decides whether a notification is the reply a read waits for.
 */
public interface ReadRightCondition {
    boolean isDataRight(String data);
}
