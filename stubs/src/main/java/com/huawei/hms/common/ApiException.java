// Stand-in for the Huawei HMS Push SDK (not served), written for this app.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
