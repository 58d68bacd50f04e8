/*
 * Unchecked exception pairing a server result code, kept in retCode, with its message.
 */
package com.caltania.hometrain.server;

public class ResponseException extends RuntimeException {


    public String retCode;

    public ResponseException(String code, String message) {
        super(message);
        this.retCode = code;
    }

}
