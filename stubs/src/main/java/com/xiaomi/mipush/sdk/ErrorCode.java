// Stand-in for the Xiaomi MiPush SDK (not served), written for this app.
package com.xiaomi.mipush.sdk;

/** The result code of a command that succeeded. */
public class ErrorCode {

    public static final int SUCCESS = 0;
}
