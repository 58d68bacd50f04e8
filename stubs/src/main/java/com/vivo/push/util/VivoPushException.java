// Stand-in for the vivo Push SDK (not served), written for this app.
package com.vivo.push.util;

public class VivoPushException extends Exception {

    public VivoPushException(String message) {
        super(message);
    }
}
