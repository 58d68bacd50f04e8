/*
 * Lets a request say when an accumulated reply string is complete and whether its write succeeded.
 */
package com.caltania.hometrain.business.train.bluetooth;

public interface WriteSuccessCondition {
    boolean isWriteFinish(String str);
    boolean isWriteSuccess();
}
