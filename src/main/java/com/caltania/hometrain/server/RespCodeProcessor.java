/*
 * Token hooks: ifTokenValid accepts every code and message, and processTokenError does nothing.
 */
package com.caltania.hometrain.server;

public class RespCodeProcessor {

    public static boolean ifTokenValid(String retCode, String message) {
        return true;
    }

    public static void processTokenError(String retCode, String message) {
    }
}
